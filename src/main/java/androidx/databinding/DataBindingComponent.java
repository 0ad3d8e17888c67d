package androidx.databinding;

/**
 * The app's data-binding component, as the data-binding generator writes it: the tree's binding
 * classes use no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
