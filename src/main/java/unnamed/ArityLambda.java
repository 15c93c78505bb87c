/*
 * Base for lambda objects that report a fixed argument count through getArity and render
 * themselves through Kotlin's reflection helper, whose result is checked non-null before toString
 * returns it.
 */
package unnamed;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public abstract class ArityLambda<R> implements FunctionBase<R>, Serializable {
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
        String text = Reflection.renderLambdaToString(this);
        Intrinsics.checkNotNullExpressionValue(text, "renderLambdaToString(this)");
        return text;
    }
}
