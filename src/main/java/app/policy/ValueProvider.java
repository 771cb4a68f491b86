package app.policy;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.EnumDescriptor;

import kotlinx.serialization.json.JsonPrimitiveSerializer;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.SerializationException;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

import welrorix.agent.CommandStatus;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the value by kind. Kind 0 gives milliseconds, 1 builds the CommandStatus serializer, 2
 * always throws, 3 to 8 return shared instances, and any other kind gives seconds.
 */
public final class ValueProvider implements Function0 {
    public final int kind;

    public ValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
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
                Intrinsics.checkNotNullParameter(values, "values");
                EnumDescriptor descriptor = new EnumDescriptor("com.welrorix.proto.CommandStatus", values.length);
                int length = values.length;
                int position = 0;
                int elementIndex = 0;
                while (position < length) {
                    CommandStatus value = values[position];
                    int nextIndex = elementIndex + 1;
                    String name = (String) ArraysKt.getOrNull(serialNames, elementIndex);
                    // A missing name falls back to the constant's own name.
                    if (name == null) {
                        name = value.name();
                    }
                    descriptor.addElement(name, false);
                    Annotation[] annotations = (Annotation[]) ArraysKt.getOrNull(elementAnnotations, elementIndex);
                    if (annotations != null) {
                        for (Annotation annotation : annotations) {
                            Intrinsics.checkNotNullParameter(annotation, "annotation");
                            descriptor.pushAnnotation(annotation);
                        }
                    }
                    position++;
                    elementIndex = nextIndex;
                }
                EnumSerializer enumSerializer = new EnumSerializer("com.welrorix.proto.CommandStatus", values, descriptor);
                return enumSerializer;
            case 2:
                // Kind 2 never returns a value.
                throw new SerializationException("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory");
            case 3:
                return JsonPrimitiveSerializer.INSTANCE.getDescriptor();
            case 4:
                return JsonNullSerializer.INSTANCE.getDescriptor();
            case 5:
                return SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE);
            case 6:
                return JsonObjectSerializer.INSTANCE.getDescriptor();
            case 7:
                return JsonArraySerializer.INSTANCE.getDescriptor();
            case 8:
                return JsonNullSerializer.INSTANCE;
            // Any kind outside 0 to 8, including negatives, lands here. Integer division
            // truncates, so 12345 ms gives 12.
            default:
                // current time in seconds
                return System.currentTimeMillis() / 1000;
        }
    }
}
