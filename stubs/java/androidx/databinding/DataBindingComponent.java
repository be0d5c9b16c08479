/*
 * Stand-in for the androidx.databinding runtime, which no registry here serves: only the members
 * that this app's binding classes and activities call.
 */
package androidx.databinding;

/**
 * Marker for a component that binding adapters could come from; this app has none.
 */
public interface DataBindingComponent {
}
