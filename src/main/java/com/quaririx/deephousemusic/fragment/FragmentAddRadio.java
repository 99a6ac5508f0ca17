/*
 * Form for adding a user radio station or editing one the user created earlier. loadData binds the
 * save button and applies the theme. If restoreState has already supplied a user-created radio,
 * loadData also fills the fields and switches the button to update mode. saveRadio checks the
 * input on the UI thread and writes to the database on a background executor. It then returns to
 * the UI thread to close the progress dialog, refresh the my-radios screen on success and show a
 * toast.
 */
package com.quaririx.deephousemusic.fragment;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.fragment.YPYFragment;

import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.DatabaseManager;
import unnamed.AppExecutors;
import unnamed.FragmentAddRadioBinding;
import unnamed.MemberIcons;
import unnamed.RadioEntity;

public class FragmentAddRadio extends YPYFragment<FragmentAddRadioBinding> implements MemberIcons {

    protected MainActivity activity;
    private RadioModel radioModel;

    /**
     * Finds the my-radios fragment by its tag, marks its data as not loaded and calls
     * onEnterScreen on it; when no such fragment exists, nothing happens.
     */
    private void refreshMyRadios(){
        FragmentMyRadios fragmentMyRadios = (FragmentMyRadios) activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_MY_RADIO");
        if (fragmentMyRadios != null) {
            fragmentMyRadios.setDataLoaded(false);
            fragmentMyRadios.onEnterScreen();
        }
    }
    @Override
    public void loadData() {
        // activity must be assigned before onScreenHidden, which uses it to look up colours and
        // drawables.
        activity = (MainActivity) requireActivity();
        binding.btnSave.setOnClickListener(view -> saveRadio());
        onScreenHidden(AppPrefs.isDarkMode(activity));
        // Only a radio the user created switches the form into update mode; with any other model,
        // or none, the form stays empty for a new entry.
        if (radioModel != null && radioModel.isMyRadio()) {
            binding.edName.setText(radioModel.getName());
            binding.edLink.setText(radioModel.getLinkRadio());
            binding.rbLive.setChecked(radioModel.isLive());
            binding.rbNotLive.setChecked(!radioModel.isLive());
            binding.tvAction.setText(R.string.title_update);
            binding.imgAction.setImageResource(R.drawable.ic_baseline_edit_24);
        }
    }

    private void saveRadio() {
        AppUtils.hideKeyboard(activity, binding.edLink);
        AppUtils.hideKeyboard(activity, binding.edName);
        String name = "";
        if (binding.edName.getText() != null) {
            name = binding.edName.getText().toString().trim();
        }
        String emptyFieldFormat = activity.getString(R.string.format_empty_name);
        if (TextUtils.isEmpty(name)) {
            activity.showToast(String.format(emptyFieldFormat, getString(R.string.title_radio_name)));
            return;
        }

        String link = "";
        if (binding.edLink.getText() != null) {
            link = binding.edLink.getText().toString().trim();
        }

        if (TextUtils.isEmpty(link)) {
            activity.showToast(String.format(emptyFieldFormat, getString(R.string.title_radio_link)));
            return;
        }

        if (!link.startsWith("http")) {
            activity.showToastResId(R.string.info_invalid_link);
            return;
        }

        // The radio is saved as live unless the not-live button is checked.
        int radioType = RadioModel.TYPE_LIVE;
        if (binding.rbNotLive.isChecked()) radioType = RadioModel.TYPE_NOT_LIVE;


        activity.showLoading();
        // Copies into final locals because the lambda below cannot capture the reassigned name,
        // link and radioType.
        String finalName = name;
        String finalLink = link;
        int finalRadioType = radioType;
        AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            long saveResult = 0;
            // With a radio the user created (the form in update mode) the existing row is updated
            // from its entity; otherwise a new row is inserted.
            if (radioModel != null && radioModel.isMyRadio()) {
                RadioEntity radioEntity = radioModel.createRadioEntity();
                radioEntity.type = finalRadioType;
                radioEntity.name = finalName;
                radioEntity.link = finalLink;
                // A result above zero counts as success for both update and insert; zero or less
                // shows the error toast.
                saveResult = DatabaseManager.getInstance(activity).updateRadio(radioEntity);
            } else {
                RadioEntity radioEntity = new RadioEntity(finalName, finalLink, finalRadioType);
                saveResult = DatabaseManager.getInstance(activity).insertRadio(radioEntity);
            }
            long finalSaveResult = saveResult;
            activity.runOnUiThread(() -> {
                activity.dismissProgressDialog();
                // The my-radios list is refreshed only after a successful write.
                if (finalSaveResult > 0) refreshMyRadios();
                if (radioModel != null && radioModel.isMyRadio()){
                    activity.showToastResId(finalSaveResult > 0 ? R.string.info_update_radio_success : R.string.info_update_radio_error);
                }else {
                    // Only add mode clears the fields, so the next station can be typed; in update
                    // mode the edited values stay visible.
                    binding.edName.setText("");
                    binding.edLink.setText("");
                    activity.showToastResId(finalSaveResult > 0 ? R.string.info_add_radio_success : R.string.info_add_radio_error);
                }
            });
        });


    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // This is what lets loadData prefill the form, provided it runs before loadData; the
        // "model" key must match the one the caller put in the bundle.
        radioModel = bundle.getParcelable("model");
    }

    @Override
    public void onScreenHidden(boolean isNight) {
        super.onScreenHidden(isNight);
        // Picks dark or light resources for each colour from isNight and applies them to both text
        // fields and both radio buttons.
        int textColorMain = ContextCompat.getColor(activity, isNight ? R.color.dark_text_main_color : R.color.light_text_main_color);
        int textColorSub = ContextCompat.getColor(activity, isNight ? R.color.dark_text_second_color : R.color.light_text_second_color);
        int textColorSelected = ContextCompat.getColor(activity, isNight ? R.color.dark_color_accent : R.color.light_color_accent);

        Drawable bgEditSearch = ContextCompat.getDrawable(activity, isNight ? R.drawable.bg_dark_edit_search : R.drawable.bg_light_edit_search);

        binding.edLink.setTextColor(textColorMain);
        binding.edLink.setHintTextColor(textColorSub);
        binding.edLink.setBackgroundDrawable(bgEditSearch);

        binding.edName.setTextColor(textColorMain);
        binding.edName.setHintTextColor(textColorSub);
        binding.edName.setBackgroundDrawable(bgEditSearch);

        // States are matched in order, so an unchecked button gets the secondary text colour and a
        // checked one gets the accent colour.
        ColorStateList buttonTint = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{textColorSub, textColorSelected}
        );
        binding.rbLive.setButtonTintList(buttonTint);
        binding.rbNotLive.setButtonTintList(buttonTint);

        binding.rbLive.setTextColor(textColorMain);
        binding.rbNotLive.setTextColor(textColorMain);
    }

    @Override
    protected FragmentAddRadioBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentAddRadioBinding.inflate(inflater);
    }
}
