/*
 * Shows the details of one booking order and lets the user cancel or pay for it. onCreate reads
 * the order id from the launching intent, and getData starts two requests: one for the order
 * detail and one for the account info. When the order arrives, initView fills the layout, and its
 * status decides which action the bottom button offers. The button leads to either the cancel
 * dialog or the payment popup, and a tap on the expand icon opens the price popup. The fields
 * info, proInfo, baseinfo, payselect, popu and scrolly carry state between the callbacks.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.OrderDetailInfo;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.businesstrips.service.OrderDetailInfoService;
import com.obnotia.businesstrips.view.CancleOrderDialog;
import com.obnotia.businesstrips.view.MyPopupWindow;
import com.obnotia.businesstrips.view.PayDialog;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.third.alipay.aliPay;
import com.obnotia.mmh.third.wxpaycode.GetAccessTokenTask;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Its views are looked up only after the order data arrives, so every view field stays null until
 * initView has run.
 */
public class OrderDetailActivity extends BaseActivity {

    private Long orderId;
    private OrderDetailInfo info;
    private TextView[] textpeoples;
    private LinearLayout[] peoples;
    private TextView text_intime;
    private TextView text_inweek;
    private TextView text_inyear;
    private TextView text_outyear;
    private TextView text_outweek;
    private TextView text_outtime;
    private LinearLayout ll_state;
    private RelativeLayout rl_state;
    private RelativeLayout rl_zhankai;
    private LinearLayout ll_pricedetail;
    private PopupWindow popu;
    private LinearLayout title;
    private BaseInfo baseinfo;
    private int payselect=1;//1支付宝,2微信,3信用支付
    private int PayStyle;//支付方式:1到店现付,2在线支付
    private ProductInfo proInfo;
    private LinearLayout ll_fugai;
    private ScrollView scroll;
    private LinearLayout ll_bottom;
    /**
     * Vertical scroll offset of the main ScrollView, saved when a finger lifts. showPopu uses it
     * to place the price popup.
     */
    private int scrolly;
    private Button btn_pay;
    /**
     * Static reference set in onCreate, so that code outside this activity can reach the most
     * recently created detail screen.
     */
    public static OrderDetailActivity instance=null;
    private ImageView img_zhankai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
        setContentView(R.layout.activity_orderdetail);
        // The launcher must put a long "orderId" extra in the intent. getExtras() has no null
        // check, and Bundle.getLong returns 0 when the key is missing.
        orderId=getIntent().getExtras().getLong("orderId");

        getData();
    }

    /**
     * Sends two requests with no ordering between them. They may complete in any order, and each
     * result is applied on the UI thread because the views may only be touched there.
     */
    private void getData() {
        OrderDetailInfoService.getOrderDetail(orderId, new NetRequestCallBack() {
            @Override
            public void onResult(int code, Object obj) {
                // Any code other than SUCCESS is ignored, which leaves the layout unfilled and the
                // buttons without listeners.
                if (code == ResponseStatus.SUCCESS) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            info= (OrderDetailInfo) obj;
                            // The product arrives as a JSON string inside the order and is parsed
                            // here with fastjson. initView, showPopu and the Alipay path all read
                            // proInfo, so it must be set before initView runs.
                            proInfo= JSON.parseObject(info.getProduct(), ProductInfo.class);

                            initView();
                        }
                    });
                }
            }
        });
        // baseinfo gives the credit that the credit payment in showPayPopu shows; that option
        // does nothing until this request has succeeded.
        BaseInfoService.getBaseInfo(new NetRequestCallBack() {
            @Override
            public void onResult(int code, Object obj) {
                if (code == ResponseStatus.SUCCESS) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            baseinfo= (BaseInfo) obj;
                            }
                    });
                }
            }
        });
    }

    /**
     * Runs once per successful order fetch. It maps the order fields onto the layout, picks the
     * status label and button behaviour, and wires the click and touch listeners that later open
     * the popups.
     */
    private void initView() {

        scroll=(ScrollView)findViewById(R.id.scroll);
        ll_bottom=(LinearLayout)findViewById(R.id.ll_bottom);
        // Any payment mode other than "ONLINE" counts as pay-at-store, so PayStyle is either 2 or
        // 1. A null mode would throw here, so the server must always send one.
        if(info.getModePayment().equals("ONLINE")){
            PayStyle=2;
        }else{
            PayStyle=1;
        }
        //返显入住人信息
        peoples=new LinearLayout[]{
                (LinearLayout)findViewById(R.id.ll_ruzhu1),
                (LinearLayout)findViewById(R.id.ll_ruzhu2),
                (LinearLayout)findViewById(R.id.ll_ruzhu3),
                (LinearLayout)findViewById(R.id.ll_ruzhu4),
                (LinearLayout)findViewById(R.id.ll_ruzhu5),
                (LinearLayout)findViewById(R.id.ll_ruzhu6),
                (LinearLayout)findViewById(R.id.ll_ruzhu7),
                (LinearLayout)findViewById(R.id.ll_ruzhu8),
                (LinearLayout)findViewById(R.id.ll_ruzhu9),
                (LinearLayout)findViewById(R.id.ll_ruzhu10),
                (LinearLayout)findViewById(R.id.ll_ruzhu11),
                (LinearLayout)findViewById(R.id.ll_ruzhu12)
        };
        textpeoples=new TextView[]{
                (TextView)findViewById(R.id.text_ruzhu1),
                (TextView)findViewById(R.id.text_ruzhu2),
                (TextView)findViewById(R.id.text_ruzhu3),
                (TextView)findViewById(R.id.text_ruzhu4),
                (TextView)findViewById(R.id.text_ruzhu5),
                (TextView)findViewById(R.id.text_ruzhu6),
                (TextView)findViewById(R.id.text_ruzhu7),
                (TextView)findViewById(R.id.text_ruzhu8),
                (TextView)findViewById(R.id.text_ruzhu9),
                (TextView)findViewById(R.id.text_ruzhu10),
                (TextView)findViewById(R.id.text_ruzhu11),
                (TextView)findViewById(R.id.text_ruzhu12)

        };
        // Each guest reveals one of the hidden rows in order. With three guests, rows 0 to 2
        // become visible and the other nine keep their layout state. The layout has twelve rows,
        // so the list must hold at most twelve guests.
        for (int i = 0; i <info.getCheckPersonList().size() ; i++) {
            peoples[i].setVisibility(View.VISIBLE);
            textpeoples[i].setText(info.getCheckPersonList().get(i).getName());
        }
        //返显房屋信息名称
        TextView text_prename = (TextView) findViewById(R.id.text_prename);
        text_prename.setText(proInfo.getPermisesName());
        //返显发票信息
        LinearLayout ll_fapiao=(LinearLayout)findViewById(R.id.ll_fapiao);
        //返显特殊需求
        LinearLayout ll_teshuxuqiu=(LinearLayout)findViewById(R.id.ll_teshuxuqiu);
        //返显订单支付金额
        TextView text_paymoney=(TextView)findViewById(R.id.text_paymoney);
        TextView text_money=(TextView)findViewById(R.id.text_money);
        // String concatenation uses the BigDecimal's own toString, so a total with scale 2 such as
        // 1280.00 prints as "1280.00", with no currency sign here.
        text_money.setText(""+info.getTotal());
        text_paymoney.setText(""+info.getTotal());
       //返显房间数量
        TextView text_roomnum=(TextView)findViewById(R.id.text_roomnum);
        text_roomnum.setText(info.getRommNum()+"套");
        //返显特殊需求.
        TextView text_xuqiu=(TextView)findViewById(R.id.text_xuqiu);
        // The requirements block is shown only when the text is non-empty. For a null or empty
        // string it is hidden entirely.
        if(info.getRequirements()!=null && !TextUtils.isEmpty(info.getRequirements())){
            text_xuqiu.setText(info.getRequirements());
            ll_teshuxuqiu.setVisibility(View.VISIBLE);
        }else{
            ll_teshuxuqiu.setVisibility(View.GONE);
        }
        //返显发票相关:
        TextView text_fapiaotaitou=(TextView)findViewById(R.id.text_fapiaotaitou);
        TextView text_fapiaodizhi=(TextView)findViewById(R.id.text_fapiaodizhi);
        TextView text_contactname=(TextView)findViewById(R.id.text_contactname);
        TextView text_contactphone=(TextView)findViewById(R.id.text_contactphone);
        text_fapiaotaitou.setText(info.getInvoiceTitle());
        text_fapiaodizhi.setText(info.getInvoiceAddress());
        text_contactname.setText(info.getOrderAnName());
        text_contactphone.setText(info.getOrderAnMobile());
        // The invoice block is shown only when both the title and the address are non-empty. If
        // either is missing, the whole block is hidden, even though the contact name and phone
        // were already filled in.
        if(info.getInvoiceTitle()!=null && !TextUtils.isEmpty(info.getInvoiceTitle()) && info.getInvoiceAddress()!=null  && !TextUtils.isEmpty(info.getInvoiceAddress()) ){
            ll_fapiao.setVisibility(View.VISIBLE);
        }else{
            ll_fapiao.setVisibility(View.GONE);
        }
        //返显时间
        text_intime = (TextView) findViewById(R.id.text_intime);
        text_inyear = (TextView) findViewById(R.id.text_inyear);
        text_inweek= (TextView) findViewById(R.id.text_inweek);
        text_outtime= (TextView) findViewById(R.id.text_outtime);
        text_outyear = (TextView) findViewById(R.id.text_outyear);
        text_outweek= (TextView) findViewById(R.id.text_outweek);
        ll_state=(LinearLayout)findViewById(R.id.ll_state);
        rl_state=(RelativeLayout)findViewById(R.id.rl_state);
        rl_zhankai=(RelativeLayout)findViewById(R.id.rl_zhankai);
        ll_fugai=(LinearLayout)findViewById(R.id.ll_fugai);
        title=(LinearLayout)findViewById(R.id.ll_t);
        img_zhankai=(ImageView)findViewById(R.id.img_zhankai);
        TextView righttext = (TextView) findViewById(R.id.righttext);
        righttext.setVisibility(View.VISIBLE);
        // This is the default status label. It stays only when the status matches none of the
        // branches below.
        righttext.setText("审核中");
        righttext.setTextColor(getResources().getColor(R.color.c9));
        ImageView img_back=(ImageView)findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An analytics event is logged before the popup opens. The expand row is hidden
                // while the popup is open and made visible again only by the popup's own close
                // icon.
                MobclickAgent.onEvent(OrderDetailActivity.this, "MyorderVieworderpricedetail_id");
                showPopu();
                rl_zhankai.setVisibility(View.INVISIBLE);
            }
        });
        btn_pay=(Button)findViewById(R.id.btn_pay);
        //根据支付类型显示状态
        if(PayStyle==1){
            ll_state.setVisibility(View.GONE);
            rl_state.setVisibility(View.VISIBLE);
        }else{
            ll_state.setVisibility(View.VISIBLE);
            rl_state.setVisibility(View.GONE);
        }
         // Only DEAL_WITH and WAIT_PAY give the bottom button an action: cancelling or paying. The
         // other known statuses hide both the button and the whole bottom bar. An unknown status
         // keeps the button's layout visibility and attaches no listener.
         if (info.getStatus().equals("DEAL_WITH")) {
            righttext.setText("处理中");
            btn_pay.setVisibility(View.VISIBLE);
            btn_pay.setText("取消订单");
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new CancleOrderDialog(OrderDetailActivity.this,info.getOrderId()).Showdialog();
                }
            });

        } else if (info.getStatus().equals("WAIT_PAY")) {
            righttext.setText("等待付款");
            btn_pay.setVisibility(View.VISIBLE);
            btn_pay.setText("立即支付");
            btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPayPopu();//显示支付框
                }
            });

        } else if (info.getStatus().equals("CANCEL")) {
             btn_pay.setVisibility(View.GONE);
             righttext.setText("取消订单");
             ll_bottom.setVisibility(View.GONE);
         }
        else if (info.getStatus().equals("SUCCESS")) {
             btn_pay.setVisibility(View.GONE);
             righttext.setText("预定成功");
             ll_bottom.setVisibility(View.GONE);

         }
        else if (info.getStatus().equals("CLICK_IN")) {
             btn_pay.setVisibility(View.GONE);
             righttext.setText("已入住");
             ll_bottom.setVisibility(View.GONE);

         }
        else if (info.getStatus().equals("CLICK_OUT")) {
             btn_pay.setVisibility(View.GONE);
             righttext.setText("已退房");
             ll_bottom.setVisibility(View.GONE);

         }
        else if (info.getStatus().equals("ENTERPRISE_CHECK")) {
             btn_pay.setVisibility(View.GONE);
             righttext.setText("企业审核中");
             ll_bottom.setVisibility(View.GONE);
         }
        else if (info.getStatus().equals("COMPLETE")) {
             btn_pay.setVisibility(View.GONE);
             righttext.setText("交易完成");
             ll_bottom.setVisibility(View.GONE);
         }
        // setTime must run after the date TextViews have been looked up a few lines above, because
        // it writes into those fields.
        setTime();

        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The offset is saved only on ACTION_UP, so it reflects where the user stopped
                // dragging. A fling that continues afterwards is not captured. Returning false
                // leaves the event to the ScrollView so scrolling still works.
                if(motionEvent.getAction()==MotionEvent.ACTION_UP){
                    scrolly=scroll.getScrollY();
                }
                return false;
            }
        });

    }



    /**
     * Check-in and check-out are stored as integers. DateUtil.numberToDate turns each into a date
     * string, and the month, day, weekday and year are then taken from that string separately for
     * display.
     */
    private void setTime() {

        int intime = info.getCheckInTime();
        int outtime = info.getCheckOutTime();
        String ruzhuday = DateUtil.numberToDate(intime);
        String lidianday = DateUtil.numberToDate(outtime);
        text_intime.setText(DateUtil.getyearmonthday(ruzhuday, "M") + "月" + DateUtil.getyearmonthday(ruzhuday, "d") + "号");
        text_outtime.setText(DateUtil.getyearmonthday(lidianday, "M") + "月" + DateUtil.getyearmonthday(lidianday, "d") + "号");
        text_inweek.setText(DateUtil.getWeek(ruzhuday));
        text_outweek.setText(DateUtil.getWeek(lidianday));
        text_inyear.setText(DateUtil.getyearmonthday(ruzhuday, "yyyy") + "年");
        text_outyear.setText(DateUtil.getyearmonthday(lidianday, "yyyy") + "年");
    }

    /**
     * Builds and shows the payment-method popup. Each method's row records the choice in
     * payselect, closes the popup and calls showPayDialog, which acts on that choice.
     */
    protected void showPayPopu() {
        View popupView= LayoutInflater.from(this).inflate(R.layout.popu_pay, null);
        TextView text_cancle=(TextView)popupView.findViewById(R.id.pay_canle);
        TextView view=(TextView)popupView.findViewById(R.id.pay_config);
        final TextView order_1=(TextView)popupView.findViewById(R.id.order_1);
        final TextView order_2=(TextView)popupView.findViewById(R.id.order_2);
        final TextView order_3=(TextView)popupView.findViewById(R.id.order_3);
        final ImageView order_img1=(ImageView)popupView.findViewById(R.id.order_img1);
        final ImageView order_img2=(ImageView)popupView.findViewById(R.id.order_img2);
        final ImageView order_img3=(ImageView)popupView.findViewById(R.id.order_img3);
        RelativeLayout rl_alipay=(RelativeLayout)popupView.findViewById(R.id.rl_alipay);
        RelativeLayout rl_winxpay=(RelativeLayout)popupView.findViewById(R.id.rl_winxpay);
        RelativeLayout rl_xinyongpay=(RelativeLayout)popupView.findViewById(R.id.rl_xinyongpay);
        // The current payselect is applied to the three option rows when the popup is built, so a
        // reopened popup starts from the previous selection.
        if(payselect==1){
            order_1.setTextColor(getResources().getColor(R.color.c2));
            order_img1.setVisibility(View.GONE);
            order_2.setTextColor(getResources().getColor(R.color.c2));
            order_img2.setVisibility(View.GONE);
            order_3.setTextColor(getResources().getColor(R.color.c2));
            order_img3.setVisibility(View.GONE);
        }else if(payselect==2){
            order_2.setTextColor(getResources().getColor(R.color.c2));
            order_img2.setVisibility(View.GONE);
            order_1.setTextColor(getResources().getColor(R.color.c2));
            order_img1.setVisibility(View.GONE);
            order_3.setTextColor(getResources().getColor(R.color.c2));
            order_img3.setVisibility(View.GONE);
        }else if(payselect==3){
            order_3.setTextColor(getResources().getColor(R.color.c2));
            order_img3.setVisibility(View.GONE);
            order_2.setTextColor(getResources().getColor(R.color.c2));
            order_img2.setVisibility(View.GONE);
            order_1.setTextColor(getResources().getColor(R.color.c2));
            order_img1.setVisibility(View.GONE);
        }
        //支付宝支付
        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payselect=1;
                order_1.setTextColor(getResources().getColor(R.color.c2));
                order_img1.setVisibility(View.GONE);
                order_2.setTextColor(getResources().getColor(R.color.c2));
                order_img2.setVisibility(View.GONE);
                order_3.setTextColor(getResources().getColor(R.color.c2));
                order_img3.setVisibility(View.GONE);
                popu.dismiss();
                // Only the credit path reads the credit, so none is passed here.
                showPayDialog(info.getTotal(),null);
            }
        });
        //微信支付
        rl_winxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payselect=2;
                order_2.setTextColor(getResources().getColor(R.color.c2));
                order_img2.setVisibility(View.GONE);
                order_1.setTextColor(getResources().getColor(R.color.c2));
                order_img1.setVisibility(View.GONE);
                order_3.setTextColor(getResources().getColor(R.color.c2));
                order_img3.setVisibility(View.GONE);
                popu.dismiss();
                showPayDialog(info.getTotal(),null);
            }
        });
        //信用支付
        rl_xinyongpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payselect=3;
                order_3.setTextColor(getResources().getColor(R.color.c2));
                order_img3.setVisibility(View.GONE);
                order_2.setTextColor(getResources().getColor(R.color.c2));
                order_img2.setVisibility(View.GONE);
                order_1.setTextColor(getResources().getColor(R.color.c2));
                order_img1.setVisibility(View.GONE);
                popu.dismiss();
                // When the account info has not arrived, the popup still closes but nothing else
                // happens. The credit payment dialog needs the available credit as its second
                // amount.
                if(baseinfo!=null){
                    showPayDialog(info.getTotal(),baseinfo.getCredit());
                }
            }
        });
        //退出支付框
        text_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popu.dismiss();
            }
        });
        // The popup is stored in popu, which the dismiss handlers above close. A later call to
        // showPopu replaces it, so only the most recently created popup can be dismissed through
        // this field.
        popu=MyPopupWindow.createPopupWindowup(this,ll_fugai,title,popupView,false);
    }
    /**
     * Dispatches on payselect. 1 hands the order and parsed product to the Alipay helper, and 2
     * constructs the WeChat token task with the order. 3 opens the credit dialog with the total,
     * the available credit and the order id. The amounts are read only on the credit path.
     */
    protected void showPayDialog(BigDecimal all,BigDecimal have) {
        if(payselect==1){
            new aliPay(OrderDetailActivity.this).paymoney(info,proInfo);
        }else if(payselect==2){
            new GetAccessTokenTask(OrderDetailActivity.this,info);
        }else if(payselect==3){
            new PayDialog(OrderDetailActivity.this).ShowDialog(all, have, info.getOrderId());
        }
    }
    /**
     * Builds the price popup from info and proInfo. It is positioned with scrolly, the last
     * recorded scroll offset, so it lines up with the scrolled content.
     */
    protected void showPopu() {
        View popupView=LayoutInflater.from(this).inflate(R.layout.popu_detail,null);
        ImageView img_dimis=(ImageView)popupView.findViewById(R.id.img_dimispopu);
        ll_pricedetail=(LinearLayout)popupView.findViewById(R.id.ll_pricedetail);
        TextView texthousename=(TextView)popupView.findViewById(R.id.text_housename);
        texthousename.setText(proInfo.getHouseIntro());
        TextView text_proname=(TextView)popupView.findViewById(R.id.text_proname);
        LinearLayout ll_payrule=(LinearLayout)popupView.findViewById(R.id.ll_payrule);
        text_proname.setText(proInfo.getProductName());
        TextView text_payment=(TextView)popupView.findViewById(R.id.text_payment);
        TextView text_canclestyle=(TextView)popupView.findViewById(R.id.text_canclestyle);
        TextView text_paystyle=(TextView)popupView.findViewById(R.id.text_paystyle);
        TextView text_hezuomoshi=(TextView)popupView.findViewById(R.id.text_hezuomoshi);
        TextView text_jianjixiaoshoujia=(TextView)popupView.findViewById(R.id.text_jianjixiaoshoujia);
        TextView text_orderday=(TextView)popupView.findViewById(R.id.text_orderday);
        TextView text_allmoney=(TextView)popupView.findViewById(R.id.text_allmoney);
        TextView text_money=(TextView)popupView.findViewById(R.id.text_money);
        TextView text_yuemoney=(TextView)popupView.findViewById(R.id.text_yuemoney);
        TextView text_yuejunjia=(TextView)popupView.findViewById(R.id.text_yuejunjia);
        TextView text_jianyixiaoshoujia=(TextView)popupView.findViewById(R.id.text_jianyixiaoshoujia);
        //设置支付方式样式
        if(info.getModePayment().equals("ONLINE")){
            text_payment.setText("在线支付");
        }else{
            text_payment.setText("前台现付");
        }
        //订单天数以及价格
        text_orderday.setText(info.getRommNum()+"套*"+info.getTenancy());
        text_allmoney.setText("¥"+info.getTotal());
        text_money.setText("¥"+info.getTotal());
        // A null cooperation mode shows a placeholder label, and any value other than LOW_PRICE or
        // RETURN_ON leaves the cooperation views as inflated.
        if(info.getCooperation()!=null){

            if(info.getCooperation().equals("LOW_PRICE")){
                text_jianyixiaoshoujia.setText("建议销售价：");
                // The proportion is shown as a discount rating by dividing by 10. For example, a
                // proportion of 85 becomes 8.5 inside the label.
                text_hezuomoshi.setText("底价("+info.getProportion().doubleValue()/10+"折)");

                text_jianjixiaoshoujia.setText("¥"+proInfo.getTotolMoney());
                text_jianjixiaoshoujia.setVisibility(View.VISIBLE);
            }else if(info.getCooperation().equals("RETURN_ON")){
                text_hezuomoshi.setText("返佣("+info.getProportion()+"%)");
                // The commission amount is truncated, not rounded, to a whole number. An
                // enterprise money of 123.9 shows as 123.
                text_jianyixiaoshoujia.setText("返佣约¥"+new Double(info.getEnterpriseMoney().doubleValue()).intValue());
                text_jianjixiaoshoujia.setVisibility(View.GONE);
            }
        }else{
            text_hezuomoshi.setText("未设置");
        }
        // Long leases show the monthly price and the payment rule and hide the per-day price
        // detail. Short leases do the opposite. A lease value other than these two leaves the
        // views in their inflated state.
        if(proInfo.getLease().equals("LONG")){
            text_yuemoney.setText("¥"+info.getPrice()+"/月");
            ll_pricedetail.setVisibility(View.GONE);
            ll_payrule.setVisibility(View.VISIBLE);
            String s="";
            // The payment and deposit months are each added only when they are present and
            // non-zero. Paying 3 months with 1 month deposit gives "付3押1", and when both are
            // missing the label is empty.
            if(info.getPaymentMonth()!=null && info.getPaymentMonth().shortValue()!=0){
                s="付"+info.getPaymentMonth();
            }
            //押个月
            if(info.getPledgeMonth()!=null && info.getPledgeMonth().shortValue()!=0){
                s=s+"押"+info.getPledgeMonth();
            }
            text_paystyle.setText(s);
        }else if(proInfo.getLease().equals("SHORT")){
            ll_pricedetail.setVisibility(View.VISIBLE);
            text_yuejunjia.setVisibility(View.GONE);
            text_yuemoney.setVisibility(View.GONE);
            ll_payrule.setVisibility(View.GONE);
        }
        //退订规则
        if(proInfo.getCancelPolicy()!=null){
            text_canclestyle.setText(proInfo.getCancelPolicy().getTitle());
        }
        //价格明细
        ll_pricedetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(OrderDetailActivity.this, "MyorderViewpricedetail_id");
                Bundle bun=new Bundle();
                // The short-price list is passed as a Serializable extra, so the list object
                // itself must implement Serializable or the cast fails at click time.
                bun.putSerializable("shortPriceList",(Serializable) proInfo.getShortPriceList());
                ActivityJump.jumpActivity(OrderDetailActivity.this,PriceDetailActivity.class,bun);
            }
        });
        // Closing through this icon also restores the expand row that the expand click hid.
        img_dimis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popu.dismiss();
                rl_zhankai.setVisibility(View.VISIBLE);
            }
        });

        // scrolly is the offset recorded by the scroll touch listener. It is 0 until the first
        // finger lift.
        popu= MyPopupWindow.createPopupWindow(this,ll_fugai,title,popupView,scrolly,false);
    }


}
