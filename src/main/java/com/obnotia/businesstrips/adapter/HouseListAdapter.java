/*
 * Binds a list of houses to rows. Each row shows the house intro, floor area, main image, a video
 * marker, amenity icons, the lowest day and month prices, and a collapsible nested list of the
 * house's products. For each row, getView splits the products into long-lease and short-lease
 * lists, sorts both by price and shows the first of each. The first product's cooperation type
 * decides whether channel prices or regular prices are used. Expanded state lives in one boolean
 * array indexed by position and shared by all rows; tapping a row's arrow flips that row's entry
 * and rebinds the list, while tapping the main image opens the house detail screen.
 */
package com.obnotia.businesstrips.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.activity.HouseInfoActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.premisesdetail.HouseInfo;
import com.obnotia.businesstrips.model.premisesdetail.LivingDeviceInfo;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DpToPxUtil;
import com.obnotia.mmh.view.NoScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HouseListAdapter extends BaseAdapter {

    private Context context;
    private List<HouseInfo> houseinfolist;
    private ImageLoader loader;
    /**
     * The start and end times and prename are not read here; they are handed unchanged to every
     * row's ProductListAdapter.
     */
    private String startTime;
    private String endTime;
    // Expanded state of each row's product list; the first row starts expanded
    private boolean[] isZhanKai;
    private String prename;

    /**
     * The expanded-state array is sized once from the list given here, so that list must not grow
     * while the adapter is used, since getView indexes the array by position. With an empty list
     * no array is made, which causes no harm only because getCount then returns 0 and no row is
     * bound.
     */
    public HouseListAdapter(Context context, String startTime, String endTime, List<HouseInfo> houseinfolist, String prename) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.context = context;
        this.houseinfolist = houseinfolist;
        if (houseinfolist != null && houseinfolist.size() != 0) {
            isZhanKai = new boolean[houseinfolist.size()];
            isZhanKai[0] = true;
        }
        // One shared ImageLoader instance loads both the main image and every device icon.
        loader = ImageLoader.getInstance();
        this.prename = prename;
    }


    @Override
    public int getCount() {
        return houseinfolist.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the HouseInfo, so callers needing the house must read
        // it from the list they passed in.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_houseplanlist,
                    null);
            holder.img_downorup = (ImageView) convertView.findViewById(R.id.img_downorup);
            holder.prolist = (NoScrollListView) convertView.findViewById(R.id.prolist);
            holder.img_houeurl = (ImageView) convertView.findViewById(R.id.img_houeurl);
            holder.houseName = (TextView) convertView.findViewById(R.id.houseName);
            holder.text_space = (TextView) convertView.findViewById(R.id.text_space);
            holder.ll_housedev = (LinearLayout) convertView.findViewById(R.id.ll_housedev);
            holder.text_paydayprice = (TextView) convertView.findViewById(R.id.text_dayprice);
            holder.text_paymonthprice = (TextView) convertView.findViewById(R.id.text_monthprice);
            holder.img_man = (ImageView) convertView.findViewById(R.id.img_man);
            holder.ll_day = (LinearLayout)convertView.findViewById(R.id.ll_day);
            holder.ll_month = (LinearLayout)convertView.findViewById(R.id.ll_month);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HouseInfo info = houseinfolist.get(position);
        holder.houseName.setText(info.getHouseIntro());
        // A fresh ProductListAdapter is set on every bind, so the nested list always shows this
        // row's products even when the view was recycled from another house.
        holder.prolist.setAdapter(new ProductListAdapter(context, info.getProductList(), startTime, endTime, prename,info.getHouseIntro()));
        // The area is followed by the unit for square metres and two spaces.
        holder.text_space.setText(info.getCoveredAreaChar() + "平米  ");
        String mainurl = info.getMainImage();
        List<com.obnotia.businesstrips.model.premisesdetail.ProductInfo> shortlist = new ArrayList<ProductInfo>();
        List<com.obnotia.businesstrips.model.premisesdetail.ProductInfo> longlist = new ArrayList<ProductInfo>();
        // The img_man marker shows only when no product is valid, which includes a house with no
        // products at all.
        boolean hasValidProduct = false;
        if (info.getProductList() != null && info.getProductList().size() != 0) {
            for (int i = 0; i < info.getProductList().size(); i++) {
                if (info.getProductList().get(i).isValid()) {
                    hasValidProduct = true;
                    break;
                }
            }
        }
        if (hasValidProduct) {
            holder.img_man.setVisibility(View.GONE);
        } else {
            holder.img_man.setVisibility(View.VISIBLE);
        }
        // Only a lease of exactly "LONG" puts a product in the monthly list; every other value
        // goes to the daily list. Every product's getLease() must be non-null, since equals is
        // called on it.
        if (info.getProductList() != null && info.getProductList().size() != 0) {
            for (int i = 0; i < info.getProductList().size(); i++) {
                if (info.getProductList().get(i).getLease().equals("LONG")) {
                    longlist.add(info.getProductList().get(i));
                } else {
                    shortlist.add(info.getProductList().get(i));
                }
            }
        }
        if (info.getProductList() != null && info.getProductList().size() != 0) {
            // The first product's cooperation type picks the price set for the whole row:
            // "LOW_PRICE" uses channel prices, and any other value uses the regular ones.
            if (info.getProductList().get(0).getCooperation().equals("LOW_PRICE")) {
                // The short list is sorted by total money, not by the daily average that is shown.
                // The day price is therefore the average of the product with the smallest total,
                // while the month price is the minimum, because the long list is sorted by the
                // same monthly price it shows.
                sortlistTo(shortlist);
                sortLonglistTo(longlist);
                if (shortlist != null && shortlist.size() != 0) {
                    // new Double(...).intValue() truncates toward zero, so an average of 199.8
                    // shows as ¥199.
                    holder.text_paydayprice.setText("¥" + new Double(shortlist.get(0).getChannelAvgPrice()).intValue());
                }
                if (longlist != null && longlist.size() != 0) {
                    holder.text_paymonthprice.setText("¥" + new Double(longlist.get(0).getChannelMonthPrice()).intValue());
                }
                // INVISIBLE keeps the price block's space in the layout, unlike GONE.
                if(shortlist.size() == 0){
                    holder.ll_day.setVisibility(View.INVISIBLE);
                }else {
                    holder.ll_day.setVisibility(View.VISIBLE);
                }
                if(longlist.size() == 0){
                    holder.ll_month.setVisibility(View.INVISIBLE);
                }else {
                    holder.ll_month.setVisibility(View.VISIBLE);
                }
            } else {
                sortlist(shortlist);
                sortLonglist(longlist);
                // The regular average price is null-checked before it is converted, because
                // converting a null would throw.
                if (shortlist != null && shortlist.size() != 0 && shortlist.get(0).getAvgPrice() != null) {
                    holder.text_paydayprice.setText("¥" + new Double(shortlist.get(0).getAvgPrice()).intValue());
                }
                if (longlist != null && longlist.size() != 0) {
                    holder.text_paymonthprice.setText("¥" + new Double(longlist.get(0).getMonthPrice()).intValue());
                }
                if(shortlist.size() == 0){
                    holder.ll_day.setVisibility(View.INVISIBLE);
                }else {
                    holder.ll_day.setVisibility(View.VISIBLE);
                }
                if(longlist.size() == 0){
                    holder.ll_month.setVisibility(View.INVISIBLE);
                }else {
                    holder.ll_month.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // No products: no prices, and a recycled row must not keep the previous house's.
            holder.ll_day.setVisibility(View.INVISIBLE);
            holder.ll_month.setVisibility(View.INVISIBLE);
        }

        // The tag holds the main image last requested for this image view
        if (mainurl != null && !mainurl.equals(holder.img_houeurl.getTag())) {
            // Setting the tag before the request means later binds of this view to the same image
            // skip loading; a recycled view bound to another house loads that house's image.
            holder.img_houeurl.setTag(mainurl);
            // Asks for the image resized by query parameters appended to the URL, with width and
            // height both 60dp in pixels. For example, if the converter returns 120, the URL ends
            // in ?imageView2/1/w/120/h/120.
            loader.displayImage(mainurl + "?imageView2/1/w/" + DpToPxUtil.dip2px(context, 60) + "/h/" + DpToPxUtil.dip2px(context, 60), holder.img_houeurl, BusinessTripApplication.options);
        }
        // Looked up on every bind rather than at inflation; the holder field is simply overwritten
        // each time.
        holder.img_smallvideo = (ImageView) convertView.findViewById(R.id.img_smallvideo);
        if (info.getVideo() != null && !TextUtils.isEmpty(info.getVideo())) {
            holder.img_smallvideo.setVisibility(View.VISIBLE);
        } else {
            holder.img_smallvideo.setVisibility(View.GONE);
        }
        // Living devices and then daily devices are merged into one list, and duplicates by file
        // URL are removed so that each icon appears once.
        List<LivingDeviceInfo> listdev = new ArrayList<LivingDeviceInfo>();
        if (listdev != null) {
            listdev.clear();
        }
        if (info.getLivingDeviceList() != null && info.getLivingDeviceList().size() != 0) {
            for (int i = 0; i < info.getLivingDeviceList().size(); i++) {
                listdev.add(info.getLivingDeviceList().get(i));
            }
        }

        if (info.getDailyDeviceList() != null && info.getDailyDeviceList().size() != 0) {
            for (int i = 0; i < info.getDailyDeviceList().size(); i++) {
                listdev.add(info.getDailyDeviceList().get(i));
            }
        }
        // removeDuplicate edits listdev in place, so its return value is not needed.
        removeDuplicate(listdev);
        // The listener is replaced on each bind and captures this row's info, so a recycled view
        // opens the house it currently shows. The context must be an Activity for the cast inside
        // it.
        holder.img_houeurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "Viewhousedetail_id");
                Bundle bun = new Bundle();
                bun.putSerializable("info", info);
                ActivityJump.jumpActivity((Activity) context, HouseInfoActivity.class, bun);
            }
        });
        // Icons from the previous bind are cleared first; without this, a recycled row would pile
        // up icons from earlier houses.
        if (holder.ll_housedev != null) {
            holder.ll_housedev.removeAllViews();
        }
        if (listdev != null && listdev.size() != 0) {
            // With more than five devices, only the first five are drawn, at 15dp instead of 20dp.
            // For example, 7 devices give 5 small icons and 4 devices give 4 larger ones. Entries
            // with a null URL are skipped, so fewer icons may appear.
            if (listdev.size() > 5) {
                for (int i = 0; i < 5; i++) {
                    String url = listdev.get(i).getFileUrl();
                    if (url != null) {
                        ImageView img = new ImageView(context);
                        img.setPadding(0, 0, DpToPxUtil.dip2px(context, 5), 0);
                        img.setLayoutParams(new ViewGroup.LayoutParams(DpToPxUtil.dip2px(context, 15), DpToPxUtil.dip2px(context, 15)));
                        loader.displayImage(url, img, BusinessTripApplication.options);
                        holder.ll_housedev.addView(img);
                    }
                }
            } else {
                for (int i = 0; i < listdev.size(); i++) {
                    String url = listdev.get(i).getFileUrl();
                    if (url != null) {
                        ImageView img = new ImageView(context);
                        img.setPadding(0, 0, DpToPxUtil.dip2px(context, 5), 0);
                        img.setLayoutParams(new ViewGroup.LayoutParams(DpToPxUtil.dip2px(context, 20), DpToPxUtil.dip2px(context, 20)));
                        loader.displayImage(url, img, BusinessTripApplication.options);
                        holder.ll_housedev.addView(img);
                    }
                }
            }
        }
        // Only the entry equal to this position changes the views. Every bind sets both the arrow
        // and the nested list's visibility, so a recycled row never keeps another row's state.
        for (int i = 0; i < isZhanKai.length; i++) {
            if (isZhanKai[i]) {
                if (position == i) {
                    holder.img_downorup.setBackground(context.getResources().getDrawable(R.drawable.arrow_up));
                    holder.prolist.setVisibility(View.VISIBLE);
                }
            } else if (position == i) {
                holder.img_downorup.setBackground(context.getResources().getDrawable(R.drawable.arrow_down));
                holder.prolist.setVisibility(View.GONE);
            }
        }

        holder.img_downorup.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // Flips only this row's flag, so several rows can be open at once.
                // notifyDataSetChanged then rebinds the visible rows so that the arrow and the
                // nested list follow the new state.
                if (isZhanKai[position]) {
                    isZhanKai[position] = false;
                } else {
                    isZhanKai[position] = true;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Compares every pair by file URL, keeping the first occurrence. j walks down from the end, so
     * a removal never shifts an index still to be checked. For example, [a, b, a, c, b] becomes
     * [a, b, c]. Every entry's file URL must be non-null, since equals is called on it.
     */
    private List<LivingDeviceInfo> removeDuplicate(List<LivingDeviceInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(i).getFileUrl().equals(list.get(j).getFileUrl())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Sorts ascending in place by total money, using its natural compareTo; a null or empty list
     * is left as is. Each product's total must be non-null.
     */
    public void sortlist(List<com.obnotia.businesstrips.model.premisesdetail.ProductInfo> list) {
        if (list == null || list.size() == 0) {

        } else {
            Collections.sort(list, new Comparator<com.obnotia.businesstrips.model.premisesdetail.ProductInfo>() {

                @Override
                public int compare(com.obnotia.businesstrips.model.premisesdetail.ProductInfo productInfo, com.obnotia.businesstrips.model.premisesdetail.ProductInfo t1) {
                    return productInfo.getTotolMoney().compareTo(t1.getTotolMoney());
                }
            });
        }
    }

    /**
     * Sorts ascending in place by the regular monthly price, which must be non-null for each
     * product; a null or empty list is left as is.
     */
    public void sortLonglist(List<com.obnotia.businesstrips.model.premisesdetail.ProductInfo> list) {

        if (list == null || list.size() == 0) {

        } else {
            Collections.sort(list, new Comparator<com.obnotia.businesstrips.model.premisesdetail.ProductInfo>() {

                @Override
                public int compare(com.obnotia.businesstrips.model.premisesdetail.ProductInfo productInfo, com.obnotia.businesstrips.model.premisesdetail.ProductInfo t1) {
                    return productInfo.getMonthPrice().compareTo(t1.getMonthPrice());
                }
            });
        }
    }
    /**
     * Same as sortlist but orders by the channel total money, which is used when the cooperation
     * is "LOW_PRICE".
     */
    public void sortlistTo(List<com.obnotia.businesstrips.model.premisesdetail.ProductInfo> list) {
        if (list == null || list.size() == 0) {

        } else {
            Collections.sort(list, new Comparator<com.obnotia.businesstrips.model.premisesdetail.ProductInfo>() {

                @Override
                public int compare(com.obnotia.businesstrips.model.premisesdetail.ProductInfo productInfo, com.obnotia.businesstrips.model.premisesdetail.ProductInfo t1) {
                    return productInfo.getChannelTotolMoney().compareTo(t1.getChannelTotolMoney());
                }
            });
        }
    }

    /**
     * Same as sortLonglist but orders by the channel monthly price.
     */
    public void sortLonglistTo(List<com.obnotia.businesstrips.model.premisesdetail.ProductInfo> list) {

        if (list == null || list.size() == 0) {

        } else {
            Collections.sort(list, new Comparator<com.obnotia.businesstrips.model.premisesdetail.ProductInfo>() {

                @Override
                public int compare(com.obnotia.businesstrips.model.premisesdetail.ProductInfo productInfo, com.obnotia.businesstrips.model.premisesdetail.ProductInfo t1) {
                    return productInfo.getChannelMonthPrice().compareTo(t1.getChannelMonthPrice());
                }
            });
        }
    }

    /**
     * Holds the child views looked up once at inflation and stored as the row's tag, so recycled
     * rows skip findViewById.
     */
    class ViewHolder {
        ImageView img_downorup;
        NoScrollListView prolist;
        ImageView img_houeurl;
        TextView houseName;
        TextView text_space;
        LinearLayout ll_housedev;
        ImageView img_smallvideo;
        TextView text_paydayprice;
        TextView text_paymonthprice;
        ImageView img_man;
        LinearLayout ll_day;
        LinearLayout ll_month;
    }
}
