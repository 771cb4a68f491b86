package agent.ui;

public final class ModelFactory implements S1.d_2 {
    @Override
    public final Object get() {
        return new O1.f_2();
    }
}
