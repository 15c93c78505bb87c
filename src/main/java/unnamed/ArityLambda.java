package unnamed;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public abstract class ArityLambda<R> implements LambdaFunction<R>, Serializable {
    public final int arity;

    public ArityLambda(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        String text = LambdaRenderer.render(this);
        Checks.check(text, "renderLambdaToString(this)");
        return text;
    }
}
