// Stand-in for Forge 47's net.minecraftforge.api.distmarker.OnlyIn (not shipped; see README).
package net.minecraftforge.api.distmarker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A plain marker here: the stand-in runs the client, so nothing is stripped. */
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD, ElementType.PACKAGE })
public @interface OnlyIn {
    Dist value();
}
