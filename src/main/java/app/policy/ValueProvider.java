package app.policy;

import I2.p_2;

import e3.B_2;
import e3.z_2;

import f3.C_2;
import f3.s_2;
import f3.v_2;

import welrorix.agent.CommandStatus;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the value by kind. Kind 0 gives milliseconds, 1 builds the CommandStatus serializer, 2
 * always throws, 3 to 8 return shared instances, and any other kind gives seconds.
 */
public final class ValueProvider implements H2.a {
    public final int kind;

    public ValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                // current time in milliseconds
                return System.currentTimeMillis();
            case 1:
                // builds the enum serializer for CommandStatus
                CommandStatus[] values = CommandStatus.values();
                // Names pair with CommandStatus.values() by position, so reordering the enum
                // changes which name each constant gets.
                String[] serialNames = {"accepted", "done", "failed", "unsupported", "expired"};
                // Every entry is null, so the annotation loop below never runs.
                Annotation[][] elementAnnotations = {null, null, null, null, null};
                p_2.e(values, "values");
                z_2 descriptor = new z_2("com.welrorix.proto.CommandStatus", values.length);
                int length = values.length;
                int position = 0;
                int elementIndex = 0;
                while (position < length) {
                    CommandStatus value = values[position];
                    int nextIndex = elementIndex + 1;
                    String name = (String) v2.j_2.q0(serialNames, elementIndex);
                    // A missing name falls back to the constant's own name.
                    if (name == null) {
                        name = value.name();
                    }
                    descriptor.m(name, false);
                    Annotation[] annotations = (Annotation[]) v2.j_2.q0(elementAnnotations, elementIndex);
                    if (annotations != null) {
                        for (Annotation annotation : annotations) {
                            p_2.e(annotation, "annotation");
                            List[] annotationLists = descriptor.f;
                            int currentIndex = descriptor.d;
                            List list = annotationLists[currentIndex];
                            // The list at descriptor.d is created on first use with room for one
                            // annotation.
                            if (list == null) {
                                list = new ArrayList(1);
                                annotationLists[descriptor.d] = list;
                            }
                            list.add(annotation);
                        }
                    }
                    position++;
                    elementIndex = nextIndex;
                }
                B_2 enumSerializer = new B_2("com.welrorix.proto.CommandStatus", values);
                enumSerializer.b = descriptor;
                return enumSerializer;
            case 2:
                // Kind 2 never returns a value.
                throw new a3.h("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory");
            case 3:
                return C_2.b;
            case 4:
                return v_2.b;
            case 5:
                return s_2.b;
            case 6:
                return f3.z_2.b;
            case 7:
                return f3.g_2.b;
            case 8:
                return v_2.a;
            // Any kind outside 0 to 8, including negatives, lands here. Integer division
            // truncates, so 12345 ms gives 12.
            default:
                // current time in seconds
                return System.currentTimeMillis() / 1000;
        }
    }
}
