/*
 * Base for lambdas that wrap a continuation and carry a fixed int label, which getLabel returns.
 * With no completion, toString renders the lambda itself; otherwise it uses the superclass text.
 */
package unnamed;

public abstract class ResumableLambda extends ScopedDelegate implements LambdaFunction<Object> {
    public final int label;

    public ResumableLambda(int i, Holder2<Object> continuation) {
        super(continuation);
        this.label = i;
    }

    @Override
    public String toString() {
        if (getCompletion() == null) {
            String render = LambdaRenderer.render(this);
            Checks.checkNotNullExpressionValue(render, "renderLambdaToString(this)");
            return render;
        }
        return super.toString();
    }

    @Override
    public int getLabel() {
        return this.label;
    }
}
