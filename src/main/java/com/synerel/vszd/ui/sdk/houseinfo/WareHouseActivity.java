/*
 * Customises the SDK warehouse screen so that a chosen province is saved as the warehouse and its
 * key is copied into app-wide config. Both location matching and warning-guarded saving can go
 * through a PromptManager dialog, and both end in saveWareHouseWithProvinceName. Edit mode, read
 * from the launching intent, decides whether saving or cancelling sends the user home.
 */
package com.synerel.vszd.ui.sdk.houseinfo;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.warehouse.WareHouse;
import com.synerel.vszd.R;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.PromptManager;

public class WareHouseActivity extends com.synerel.sdk.warehouse.ui.WareHouseActivity {
    @Override
    protected boolean needShowQueryLocationAlert() {
        return false;
    }

    @Override
    protected void processMatchLocation(final String province) {
        // A null province is ignored and the label is left unchanged.
        if (province != null) {
            String currentProvince = WareHouse.getCurrentProvince(this);
            // When the located province equals the stored current province, only the label is
            // updated and nothing is saved.
            if (province.equals(currentProvince)) {
                showLocation.setText(getString(R.string.location_area) + province);
            } else {
                // Otherwise a dialog is shown with the province filled into the
                // your_current_location format, and only the negative callback saves it.
                PromptManager.getInstance(this).showDialog(String.format(getResources().getString(R.string.your_current_location), province),
                        getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), new PromptManager.OnClickBtnCallback() {
                            @Override
                            public void positiveClick() {
                                showLocation.setText(getString(R.string.location_area) + province);
                            }

                            @Override
                            public void negativeClick() {
                                String format = getString(R.string.your_current_location);
                                showLocation.setText(String.format(format, province));
                                saveWareHouseWithProvinceName(province);
                            }
                        });
            }
        }
    }

    /**
     * 保存仓库，并显示warning
     *
     * @param province
     * @param showWarning
     */
    @Override
    protected void saveWareHouseWithAlertOption(final String province, boolean showWarning) {
        // The warning dialog needs showWarning, a different warehouse and edit mode all together;
        // any other case saves at once in the else branch.
        boolean isSame = sameWareHouse(province);
        if (showWarning && !isSame && isEditMode(getIntent())) {//同一个仓库不需要提示有风险
            PromptManager.getInstance(this).showDialog(getResources().getString(R.string.reset_ware_house_warning),
                    getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), new PromptManager.OnClickBtnCallback() {
                        @Override
                        public void positiveClick() {
                        }

                        // The save runs from the negative callback, while the positive callback
                        // does nothing.
                        @Override        public void negativeClick() {
                            saveWareHouseWithProvinceName(province);
                        }
                    });
        } else {
            saveWareHouseWithProvinceName(province);
        }
    }

    @Override
    public void onClick(View v) {
      NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        // After the superclass handles the click, the title cancel button also goes home, but only
        // outside edit mode.
        if (v.getId() == R.id.btn_title_cancel && !isEditMode(getIntent())) {
            ActivityHelper.goToHome(WareHouseActivity.this);
        }
    }

    @Override
    public void saveWareHouseWithProvinceName(String province) {
        super.saveWareHouseWithProvinceName(province);
        // The key is read back after the superclass call, so CpConfig and AppConfig get whatever
        // that call stored.
        String wareHouse = WareHouse.getWareHouseKey(this);
        CpConfig.warehouse = wareHouse;
        AppConfig.getInstance().setWareHouse(wareHouse);
        // Outside edit mode, every save ends by going to the home screen.
        if (!isEditMode(getIntent())) {
            ActivityHelper.goToHome(WareHouseActivity.this);
        }
    }
}
