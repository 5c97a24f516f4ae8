/*
 * Wires SettingsDesktop to its layout. The constructor finds twenty-nine views by resource id
 * within source and assigns them to the activity's fields; those fields have no access modifier,
 * and this class shares their package. unbind nulls the same fields. It has to run after the
 * layout is inflated into source, since SettingsDesktop reads these fields in initState right
 * after binding. unbind works only once.
 */
package com.ralrefen.openlauncher.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.alnolor.base.view.TextViewExt;

import butterknife.internal.Utils;
import com.ralrefen.openlauncher.R;

public class SettingsDesktop_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private SettingsDesktop target;

    /**
     * The UiThread annotation marks this as main-thread work, since it touches views.
     */
    @UiThread
    public SettingsDesktop_ViewBinding(SettingsDesktop target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.settingsDesktopTvTitle, "field 'tvTitle'", TextViewExt.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.sizeTvTitle = Utils.findRequiredViewAsType(source, R.id.sizeTvTitle, "field 'sizeTvTitle'", TextViewExt.class);
        // llColumns and llRows are the clickable rows whose listeners open the size dialog;
        // tvColumnsExt and tvRowsExt receive the summary text from updateValues.
        target.llColumns = Utils.findRequiredViewAsType(source, R.id.rlSelectDefault, "field 'llColumns'", LinearLayout.class);
        target.tvColumns = Utils.findRequiredViewAsType(source, R.id.tvColumns, "field 'tvColumns'", TextViewExt.class);
        target.tvColumnsExt = Utils.findRequiredViewAsType(source, R.id.tvColumnsExt, "field 'tvColumnsExt'", TextViewExt.class);
        target.llRows = Utils.findRequiredViewAsType(source, R.id.llRows, "field 'llRows'", LinearLayout.class);
        target.tvRows = Utils.findRequiredViewAsType(source, R.id.tvRows, "field 'tvRows'", TextViewExt.class);
        target.tvRowsExt = Utils.findRequiredViewAsType(source, R.id.tvRowsExt, "field 'tvRowsExt'", TextViewExt.class);
        target.appearanceTvTitle = Utils.findRequiredViewAsType(source, R.id.appearanceTvTitle, "field 'appearanceTvTitle'", TextViewExt.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tvIndicator, "field 'tvIndicator'", TextViewExt.class);
        target.tvIndicatorExt = Utils.findRequiredViewAsType(source, R.id.tvIndicatorExt, "field 'tvIndicatorExt'", TextViewExt.class);
        target.tvLabels = Utils.findRequiredViewAsType(source, R.id.tvLabels, "field 'tvLabels'", TextViewExt.class);
        target.tvLabelsExt = Utils.findRequiredViewAsType(source, R.id.tvLabelsExt, "field 'tvLabelsExt'", TextViewExt.class);
        // Each checkbox row is bound as a pair: the RelativeLayout whose click flips the box, and
        // the AppCompatCheckBox whose change listener stores the value.
        target.rlFullscreen = Utils.findRequiredViewAsType(source, R.id.rlFullscreen, "field 'rlFullscreen'", RelativeLayout.class);
        target.cbFullscreen = Utils.findRequiredViewAsType(source, R.id.cbFullscreen, "field 'cbFullscreen'", AppCompatCheckBox.class);
        target.tvFullscreen = Utils.findRequiredViewAsType(source, R.id.tvFullscreen, "field 'tvFullscreen'", TextViewExt.class);
        target.tvFullscreenExt = Utils.findRequiredViewAsType(source, R.id.tvFullscreenExt, "field 'tvFullscreenExt'", TextViewExt.class);
        target.rlIndicator = Utils.findRequiredViewAsType(source, R.id.rlIndicator, "field 'rlIndicator'", RelativeLayout.class);
        target.cbIndicator = Utils.findRequiredViewAsType(source, R.id.cbIndicator, "field 'cbIndicator'", AppCompatCheckBox.class);
        target.rlLabels = Utils.findRequiredViewAsType(source, R.id.rlLabels, "field 'rlLabels'", RelativeLayout.class);
        target.cbLabels = Utils.findRequiredViewAsType(source, R.id.cbLabels, "field 'cbLabels'", AppCompatCheckBox.class);
        target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rlBackground, "field 'rlBackground'", RelativeLayout.class);
        // The two color swatches are bound as plain Views, because SettingsDesktop only sets their
        // background drawable.
        target.colorPanelView = Utils.findRequiredView(source, R.id.colorPanelView, "field 'colorPanelView'");
        target.rlTextColor = Utils.findRequiredViewAsType(source, R.id.rlTextColor, "field 'rlTextColor'", RelativeLayout.class);
        target.colorPanelViewText = Utils.findRequiredView(source, R.id.colorPanelViewText, "field 'colorPanelViewText'");
        target.rlSearchContacts = Utils.findRequiredViewAsType(source, R.id.rlSearchContacts, "field 'rlSearchContacts'", RelativeLayout.class);
        target.cbSearchContacts = Utils.findRequiredViewAsType(source, R.id.cbSearchContacts, "field 'cbSearchContacts'", AppCompatCheckBox.class);
        // The scroll container is bound as all. The three CardViews that applyTheme recolors are
        // not bound here; they are found by id at that point instead.
        target.all = Utils.findRequiredViewAsType(source, R.id.settingsDesktopAll, "field 'all'", ScrollView.class);
    }

    /**
     * Releases the activity and its views as required by the Unbinder contract.
     */
    @Override
    public void unbind() {
        SettingsDesktop target = this.target;
        // Calling unbind twice throws, because the target is nulled on the first call right below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Each field the constructor set is nulled in turn, so SettingsDesktop listeners or
		// updateValues running afterwards would find null views.
		target.tvTitle = null;
		target.llBack = null;
		target.sizeTvTitle = null;
		target.llColumns = null;
		target.tvColumns = null;
		target.tvColumnsExt = null;
		target.llRows = null;
		target.tvRows = null;
		target.tvRowsExt = null;
		target.appearanceTvTitle = null;
		target.tvIndicator = null;
		target.tvIndicatorExt = null;
		target.tvLabels = null;
		target.tvLabelsExt = null;
		target.rlFullscreen = null;
		target.cbFullscreen = null;
		target.tvFullscreen = null;
		target.tvFullscreenExt = null;
		target.rlIndicator = null;
		target.cbIndicator = null;
		target.rlLabels = null;
		target.cbLabels = null;
		target.rlBackground = null;
		target.colorPanelView = null;
		target.rlTextColor = null;
		target.colorPanelViewText = null;
		target.rlSearchContacts = null;
		target.cbSearchContacts = null;
		target.all = null;
	}
}
