// Stand-in for DataFixerUpper's com.mojang.datafixers.types.Type (not served by Maven Central; not shipped; see README).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
