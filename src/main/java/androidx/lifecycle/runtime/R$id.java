package androidx.lifecycle.runtime;

/**
 * Generated resource ID; its value must match the compiled app resources.
 */
public final class R$id {
   public static final int view_tree_lifecycle_owner = 2131231384;
}
