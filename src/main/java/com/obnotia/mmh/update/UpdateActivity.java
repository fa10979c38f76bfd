/*
 * Shows an update prompt built from an UpdateInfo passed in the "updateinfo" extra: the update's
 * log text, an update button and a close icon. A force value of 0 makes the update optional, which
 * shows the close icon, lets back close the screen and closes the screen when update is pressed.
 * Any other value hides the icon and ignores back, so the prompt stays open. Pressing update
 * clears BusinessTripApplication.isFirst and starts UpdateService with the same UpdateInfo under
 * the "updatemessage" key.
 */
package com.obnotia.mmh.update;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.UpdateInfo;
import com.obnotia.mmh.activity.BaseActivity;

public class UpdateActivity extends BaseActivity implements View.OnClickListener{
    Button btn_update;
    ImageView btn_cancle;
    TextView text_msg;
    private UpdateInfo updatemessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.Transparent);
        setContentView(R.layout.activity_update);
        initView();
    }
    private void initView(){
        updatemessage= (UpdateInfo)getIntent().getExtras().getSerializable("updateinfo");
        text_msg= (TextView)findViewById(R.id.msg);
        btn_update= (Button)findViewById(R.id.btn_update);
        btn_update.setOnClickListener(this);
        btn_cancle= (ImageView) findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(this);
        text_msg.setText(updatemessage.getLog());
        if(updatemessage.getForce()==0){
            btn_cancle.setVisibility(View.VISIBLE);
            btn_cancle.setClickable(true);
        }else{
            btn_cancle.setVisibility(View.INVISIBLE);
            btn_cancle.setClickable(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_update:
                if(updatemessage.getForce()==0){
                    // finish() does not leave this method, so an optional update still reaches the
                    // service start below; a forced update starts the service but keeps this
                    // screen open.
                    finish();
                }
                BusinessTripApplication.isFirst = false;
                Intent updateIntent = new Intent(this,UpdateService.class);
                Bundle bun = new Bundle();
                bun.putSerializable("updatemessage",updatemessage);
                updateIntent.putExtras(bun);
                startService(updateIntent);
                break;

            case R.id.btn_cancle:
                BusinessTripApplication.isFirst = false;
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so for a forced update a back press does nothing
        // and the prompt cannot be dismissed this way.
        if(updatemessage.getForce()==0){
            finish();
        }
    }
}
