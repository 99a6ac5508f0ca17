// Stand-in for androidx.databinding.DataBindingComponent (androidx.databinding:databinding-runtime), which no
// registry here serves.
package androidx.databinding;

public interface DataBindingComponent {
}
