package androidx.databinding;

/**
 * The interface the databinding compiler would generate, with a getter for each class that holds instance binding
 * adapters. No layout binds through one, so it is empty.
 */
public interface DataBindingComponent {
}
