package androidx.lifecycle.runtime;

/**
 * Generated resource ID; its value must match the compiled app resources.
 */
public final class R {
   public static final class id {
      public static final int view_tree_lifecycle_owner = 2131231384;
   }
}
