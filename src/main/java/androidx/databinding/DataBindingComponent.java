package androidx.databinding;

/**
 * The component that the data-binding compiler writes into every app that uses data binding; this app
 * declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
