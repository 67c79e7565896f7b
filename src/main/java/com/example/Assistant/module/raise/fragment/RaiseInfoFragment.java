/*
 * Displays the readings and unit contact numbers of one device, which is handed in through
 * `setRaise`. It also lets the user change the spray mode (manual or auto) and turn spraying on or
 * off. Every change is posted at once by `uploadSprayState`, which sends the current `sprayMode`
 * and switch state. `savedMode` and `savedOn` hold the last values the server accepted, and a
 * failed upload restores the UI to them. `setRaise` has to be called before the controls can do
 * anything; until then `uploadSprayState` only shows a failure toast.
 */
package com.example.Assistant.module.raise.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.raise.entity.Raise;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.view.SwitchView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.HashMap;
import java.util.Map;

public class RaiseInfoFragment extends BaseFragment {
    @ViewInject(R.id.raise_info_con)
    TextView con;
    @ViewInject(R.id.raise_info_area)
    TextView area;
    @ViewInject(R.id.raise_info_wind_speed)
    TextView windSpeed;
    @ViewInject(R.id.raise_info_temp)
    TextView temp;

    @ViewInject(R.id.raise_info_pm25)
    TextView pm25;
    @ViewInject(R.id.raise_info_pm10)
    TextView pm10;
    @ViewInject(R.id.raise_info_noise)
    TextView noise;

    @ViewInject(R.id.raise_info_office_name)
    TextView officeName;
    @ViewInject(R.id.raise_info_organization)
    TextView organization;
    @ViewInject(R.id.raise_info_js_unit)
    TextView jsUnit;
    @ViewInject(R.id.raise_info_sg_unit)
    TextView sgUnit;
    @ViewInject(R.id.raise_info_jl_unit)
    TextView jlUnit;
    @ViewInject(R.id.raise_info_jd_unit)
    TextView jdUnit;
    @ViewInject(R.id.raise_info_cj_unit)
    TextView cjUnit;

    @ViewInject(R.id.raise_info_spray_switch)
    SwitchView spraySwitchView;
    @ViewInject(R.id.raise_info_spray_manual)
    QMUIRoundButton sprayManual;
    @ViewInject(R.id.raise_info_spray_auto)
    QMUIRoundButton sprayAuto;

    /**
     * Mode shown in the UI and sent as the "auto" parameter: "0" for manual, "1" for auto, as set
     * by `setSprayModeStyle`.
     */
    private String sprayMode = "0";
    private Raise raise;
    /**
     * `savedMode` and `savedOn` are the rollback target, updated only from `setRaise` or an
     * accepted upload.
     */
    private String savedMode = "0";
    private boolean savedOn;

    @Override
    protected int setLayout() {
        return R.layout.fragment_raise_info;
    }

    @Override
    protected void initView(View view) {
        // Each callback applies the new switch state itself before uploading, so that
        // `uploadSprayState` reads the requested state from `getState`.
        spraySwitchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                spraySwitchView.toggleSwitch(SwitchView.STATE_SWITCH_ON);
                uploadSprayState();
            }

            @Override
            public void toggleToOff() {
                spraySwitchView.toggleSwitch(SwitchView.STATE_SWITCH_OFF);
                uploadSprayState();
            }
        });
    }

    /**
     * Fills every view from the given device and resets the rollback baseline to the device's
     * current spray settings.
     */
    public void setRaise(Raise raise) {
        this.raise = raise;
        pm10.setText(String.valueOf(raise.getPmbig()));
        con.setText(String.valueOf(raise.getControlledValue()));
        area.setText(raise.getAreaName());
        windSpeed.setText(raise.getFengsu());
        // Temperature is shown with a degree-Celsius sign appended to the raw value.
        temp.setText(raise.getWendu() + "℃");
        pm25.setText(String.valueOf(raise.getPmsmall()));
        noise.setText(String.valueOf(raise.getNoise()));
        officeName.setText(raise.getName());
        // Shows the area name, or an empty string when it is null or empty.
        organization.setText(TextUtils.isEmpty(raise.getAreaName()) ? "" : raise.getAreaName());
        // Each unit line is a fixed Chinese label followed by that unit's phone number.
        jsUnit.setText(String.format("建设单位：%s", raise.getBuildPhone()));
        sgUnit.setText(String.format("施工单位：%s", raise.getConstructPhone()));
        jlUnit.setText(String.format("监理单位：%s", raise.getSupervisorPhone()));
        jdUnit.setText(String.format("监督单位：%s", raise.getSupervisePhone()));
        cjUnit.setText(String.format("生产厂家：%s", raise.getProducePhone()));
        // Only an auto value of "0" means manual; any other value, including null, selects auto.
        // Example: "1" leads to `setSprayModeStyle(false)`, so `sprayMode` becomes "1".
        setSprayModeStyle("0".equals(raise.getAuto()));
        // Only "0" turns the switch off; any other value, including null, shows it on.
        spraySwitchView.setState("0".equals(raise.getBind()) ? false : true);
        // Copied after `setSprayModeStyle` has updated `sprayMode`, so the rollback mode matches
        // what the device data said.
        savedMode = sprayMode;
        savedOn = !"0".equals(raise.getBind());
    }

    /**
     * Tapping either mode button sets the mode and uploads right away, even when that mode is
     * already selected.
     */
    @OnClick({R.id.raise_info_spray_manual, R.id.raise_info_spray_auto})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.raise_info_spray_manual:
                setSprayModeStyle(true);
                uploadSprayState();
                break;
            case R.id.raise_info_spray_auto:
                setSprayModeStyle(false);
                uploadSprayState();
                break;
        }
    }

    /**
     * Sets `sprayMode` and colours the selected button with the highlight colour and the other in
     * grey.
     */
    public void setSprayModeStyle(boolean isManual) {
        if (isManual) {
            sprayMode = "0";
            sprayManual.setTextColor(getResources().getColor(R.color.color_51AF99));
            sprayAuto.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            sprayMode = "1";
            sprayManual.setTextColor(getResources().getColor(R.color.color_999999));
            sprayAuto.setTextColor(getResources().getColor(R.color.color_51AF99));
        }
    }

    /**
     * 上传洒水状态
     */
    public void uploadSprayState() {
        // Without a device there is no imei to send, so nothing is posted.
        if (raise == null) {
            toastFail("操作失败，请刷新后重试");
            return;
        }
        showLoading();
        // Reads the switch after the toggle listener has set it, so "1" or "0" is the requested
        // state, not the previous one.
        String bind = spraySwitchView.getState() == SwitchView.STATE_SWITCH_ON ? "1" : "0";

        Map<String, String> params = new HashMap<>();
        params.put("imei", raise.getImei());
        params.put("auto", sprayMode);
        params.put("bind", bind);
        OKhttpManager.getInstance().post("http://raise-api.example/lwbuilding_raise/l/raise/api/updateSprayState", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String msg) {
                hideLoading();
                ResultCode<String> result = JSON.parseObject(msg, new TypeReference<ResultCode<String>>() {
                });
                if (result.isOk_200()) {
                    // Taken from the request parameters rather than `sprayMode`, so the saved mode
                    // is the one the server accepted even if the user changed the mode while the
                    // call was pending.
                    savedMode = params.get("auto");
                    savedOn = "1".equals(bind);
                    toast("操作成功");
                } else {
                    toastFail(result.getMessage());
                    // A refused change puts both the mode buttons and the switch back to the last
                    // accepted values.
                    setSprayModeStyle("0".equals(savedMode));
                    spraySwitchView.setState(savedOn);
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                toastFail(message);
                // A network failure rolls back the same way as a refused change.
                setSprayModeStyle("0".equals(savedMode));
                spraySwitchView.setState(savedOn);
            }
        });
    }
}
