/*
 * Hands the receiver, owner class, property name, signature and flags unchanged to Kotlin's base
 * class for bound property references that take no arguments.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference0Impl;

public class ReflectiveCall extends PropertyReference0Impl {
    public ReflectiveCall(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
