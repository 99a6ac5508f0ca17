/*
 * Holds the add-radio form under a ScrollView root: two text fields, two radio buttons, a save
 * view, and an action label and icon. Both inflate overloads inflate detached and end in bind,
 * which casts the root and looks each view up by id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quaririx.deephousemusic.R;

/**
 * Binding for the fragment_add_radio layout: name, link, live or not, and the save button.
 */
public final class FragmentAddRadioBinding implements ViewBinding {
    private final ScrollView rootView;
    public final EditText edName;
    public final EditText edLink;
    public final RadioButton rbLive;
    public final RadioButton rbNotLive;
    public final View btnSave;
    public final TextView tvAction;
    public final ImageView imgAction;

    private FragmentAddRadioBinding(ScrollView rootView) {
        this.rootView = rootView;
        // findViewById searches the whole tree; a view absent from the layout leaves its field
        // null instead of failing here.
        this.edName = rootView.findViewById(R.id.ed_name);
        this.edLink = rootView.findViewById(R.id.ed_link);
        this.rbLive = rootView.findViewById(R.id.rb_live);
        this.rbNotLive = rootView.findViewById(R.id.rb_not_live);
        this.btnSave = rootView.findViewById(R.id.btn_save);
        this.tvAction = rootView.findViewById(R.id.tv_action);
        this.imgAction = rootView.findViewById(R.id.img_action);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentAddRadioBinding bind(View rootView) {
        // A root that is not a ScrollView throws ClassCastException.
        return new FragmentAddRadioBinding((ScrollView) rootView);
    }

    public static FragmentAddRadioBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no parent layout params, and false keeps addView from
        // running on null.
        return inflate(inflater, null, false);
    }

    public static FragmentAddRadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Adding the root after inflation puts it in the parent, as attaching would, while the
        // root rather than the parent is what reaches bind.
        View root = inflater.inflate(R.layout.fragment_add_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
