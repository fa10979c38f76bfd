/*
 * Shows guest reviews for a listing: a review count, an overall score, four five-star rating rows
 * and a comment list. initView reads a serialized comment list under "commentlist" and a Scope
 * under "scop" from the Intent extras. It writes the count and the score, sets each star row from
 * one Scope field, and hands the list to CommentListAdapter.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.adapter.CommentListAdapter;
import com.obnotia.businesstrips.model.premisesdetail.CommentInfo;
import com.obnotia.businesstrips.model.premisesdetail.Scope;

import java.util.List;

public class CommentActivity extends BaseTitleActivity{
	/**
	 * Source of the numbers on screen: getScope gives the overall score, and four other getters
	 * give one row each.
	 */
	private Scope scope;
	private List<CommentInfo> commentlist;
	/**
	 * One array per rating row, five stars each, indexed left to right by the id suffixes 1 to 5.
	 * initView fills all four before any setStars call reads them.
	 */
	private ImageView[] imgs1;
	private ImageView[] imgs2;
	private ImageView[] imgs3;
	private ImageView[] imgs4;
	private ListView list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		this.setTitle("房客评价");
		initView();
	}
	
	private void initView() {
		imgs1 = new ImageView[5];
		imgs1[0] = (ImageView) findViewById(R.id.satr1_1);
		imgs1[1] = (ImageView) findViewById(R.id.satr1_2);
		imgs1[2] = (ImageView) findViewById(R.id.satr1_3);
		imgs1[3] = (ImageView) findViewById(R.id.satr1_4);
		imgs1[4] = (ImageView) findViewById(R.id.satr1_5);
		imgs2 = new ImageView[5];
		imgs2[0] = (ImageView) findViewById(R.id.satr2_1);
		imgs2[1] = (ImageView) findViewById(R.id.satr2_2);
		imgs2[2] = (ImageView) findViewById(R.id.satr2_3);
		imgs2[3] = (ImageView) findViewById(R.id.satr2_4);
		imgs2[4] = (ImageView) findViewById(R.id.satr2_5);
		imgs3 = new ImageView[5];
		imgs3[0] = (ImageView) findViewById(R.id.satr3_1);
		imgs3[1] = (ImageView) findViewById(R.id.satr3_2);
		imgs3[2] = (ImageView) findViewById(R.id.satr3_3);
		imgs3[3] = (ImageView) findViewById(R.id.satr3_4);
		imgs3[4] = (ImageView) findViewById(R.id.satr3_5);
		imgs4 = new ImageView[5];
		imgs4[0] = (ImageView) findViewById(R.id.satr4_1);
		imgs4[1] = (ImageView) findViewById(R.id.satr4_2);
		imgs4[2] = (ImageView) findViewById(R.id.satr4_3);
		imgs4[3] = (ImageView) findViewById(R.id.satr4_4);
		imgs4[4] = (ImageView) findViewById(R.id.satr4_5);
		TextView textsize = (TextView) findViewById(R.id.comsize);
		TextView allpingfen = (TextView) findViewById(R.id.allpingfen);
		// The cast is unchecked, so the extra must really be a List of CommentInfo. If a key is
		// missing, getSerializable gives null and the size or getScope call below throws.
		commentlist=(List<CommentInfo>) getIntent().getExtras().getSerializable("commentlist");
		scope=(Scope) getIntent().getExtras().getSerializable("scop");
		// The count is the list size, so an empty list shows 0.
		textsize.setText(commentlist.size()+"");
		// Integer division truncates: a score of 87 or 99 shows 4, and only 100 shows 5.
		allpingfen.setText((scope.getScope()/20)+"");
		list = (ListView) findViewById(R.id.commentlist);
		// Row order: composite, comfort, location, service. Each setter touches only its own
		// array.
		setStars1(scope.getCompositeDesc());
		setStars2(scope.getDegreeOfComfort());
		setStars3(scope.getGeographic());
		setStars4(scope.getServiceScore());
		// The adapter is created last, after the header fields are filled, from the same list the
		// count came from.
		list.setAdapter(new CommentListAdapter(this, commentlist));
	}

	/**
	 * Sets the service row. It follows the same rule as setStars1.
	 */
	private void setStars4(int score) {
		// Each branch writes all five stars, so the result never depends on what an earlier call
		// showed.
		if(score == 1){
			imgs4[0].setVisibility(View.VISIBLE);
			imgs4[1].setVisibility(View.GONE);
			imgs4[2].setVisibility(View.GONE);
			imgs4[3].setVisibility(View.GONE);
			imgs4[4].setVisibility(View.GONE);
		}else if(score == 2){
			imgs4[0].setVisibility(View.VISIBLE);
			imgs4[1].setVisibility(View.VISIBLE);
			imgs4[2].setVisibility(View.GONE);
			imgs4[3].setVisibility(View.GONE);
			imgs4[4].setVisibility(View.GONE);
		}else if(score == 3){
			imgs4[0].setVisibility(View.VISIBLE);
			imgs4[1].setVisibility(View.VISIBLE);
			imgs4[2].setVisibility(View.VISIBLE);
			imgs4[3].setVisibility(View.GONE);
			imgs4[4].setVisibility(View.GONE);
		}else if(score == 4){
			imgs4[0].setVisibility(View.VISIBLE);
			imgs4[1].setVisibility(View.VISIBLE);
			imgs4[2].setVisibility(View.VISIBLE);
			imgs4[3].setVisibility(View.VISIBLE);
			imgs4[4].setVisibility(View.GONE);
		}else if(score == 5){
			imgs4[0].setVisibility(View.VISIBLE);
			imgs4[1].setVisibility(View.VISIBLE);
			imgs4[2].setVisibility(View.VISIBLE);
			imgs4[3].setVisibility(View.VISIBLE);
			imgs4[4].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the location row. It follows the same rule as setStars1.
	 */
	private void setStars3(int score) {
		if(score == 1){
			imgs3[0].setVisibility(View.VISIBLE);
			imgs3[1].setVisibility(View.GONE);
			imgs3[2].setVisibility(View.GONE);
			imgs3[3].setVisibility(View.GONE);
			imgs3[4].setVisibility(View.GONE);
		}else if(score == 2){
			imgs3[0].setVisibility(View.VISIBLE);
			imgs3[1].setVisibility(View.VISIBLE);
			imgs3[2].setVisibility(View.GONE);
			imgs3[3].setVisibility(View.GONE);
			imgs3[4].setVisibility(View.GONE);
		}else if(score == 3){
			imgs3[0].setVisibility(View.VISIBLE);
			imgs3[1].setVisibility(View.VISIBLE);
			imgs3[2].setVisibility(View.VISIBLE);
			imgs3[3].setVisibility(View.GONE);
			imgs3[4].setVisibility(View.GONE);
		}else if(score == 4){
			imgs3[0].setVisibility(View.VISIBLE);
			imgs3[1].setVisibility(View.VISIBLE);
			imgs3[2].setVisibility(View.VISIBLE);
			imgs3[3].setVisibility(View.VISIBLE);
			imgs3[4].setVisibility(View.GONE);
		}else if(score == 5){
			imgs3[0].setVisibility(View.VISIBLE);
			imgs3[1].setVisibility(View.VISIBLE);
			imgs3[2].setVisibility(View.VISIBLE);
			imgs3[3].setVisibility(View.VISIBLE);
			imgs3[4].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the comfort row. It follows the same rule as setStars1.
	 */
	private void setStars2(int score) {
		if(score == 1){
			imgs2[0].setVisibility(View.VISIBLE);
			imgs2[1].setVisibility(View.GONE);
			imgs2[2].setVisibility(View.GONE);
			imgs2[3].setVisibility(View.GONE);
			imgs2[4].setVisibility(View.GONE);
		}else if(score == 2){
			imgs2[0].setVisibility(View.VISIBLE);
			imgs2[1].setVisibility(View.VISIBLE);
			imgs2[2].setVisibility(View.GONE);
			imgs2[3].setVisibility(View.GONE);
			imgs2[4].setVisibility(View.GONE);
		}else if(score == 3){
			imgs2[0].setVisibility(View.VISIBLE);
			imgs2[1].setVisibility(View.VISIBLE);
			imgs2[2].setVisibility(View.VISIBLE);
			imgs2[3].setVisibility(View.GONE);
			imgs2[4].setVisibility(View.GONE);
		}else if(score == 4){
			imgs2[0].setVisibility(View.VISIBLE);
			imgs2[1].setVisibility(View.VISIBLE);
			imgs2[2].setVisibility(View.VISIBLE);
			imgs2[3].setVisibility(View.VISIBLE);
			imgs2[4].setVisibility(View.GONE);
		}else if(score == 5){
			imgs2[0].setVisibility(View.VISIBLE);
			imgs2[1].setVisibility(View.VISIBLE);
			imgs2[2].setVisibility(View.VISIBLE);
			imgs2[3].setVisibility(View.VISIBLE);
			imgs2[4].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the first score stars of the composite row and hides the rest. A value outside 1 to 5
	 * changes nothing, so the row keeps its layout visibility.
	 */
	private void setStars1(int score) {
		// For example, a score of 3 makes stars 0 to 2 VISIBLE and stars 3 and 4 GONE. GONE
		// removes the stars from layout rather than leaving blank space.
		if(score == 1){
			imgs1[0].setVisibility(View.VISIBLE);
			imgs1[1].setVisibility(View.GONE);
			imgs1[2].setVisibility(View.GONE);
			imgs1[3].setVisibility(View.GONE);
			imgs1[4].setVisibility(View.GONE);
		}else if(score == 2){
			imgs1[0].setVisibility(View.VISIBLE);
			imgs1[1].setVisibility(View.VISIBLE);
			imgs1[2].setVisibility(View.GONE);
			imgs1[3].setVisibility(View.GONE);
			imgs1[4].setVisibility(View.GONE);
		}else if(score == 3){
			imgs1[0].setVisibility(View.VISIBLE);
			imgs1[1].setVisibility(View.VISIBLE);
			imgs1[2].setVisibility(View.VISIBLE);
			imgs1[3].setVisibility(View.GONE);
			imgs1[4].setVisibility(View.GONE);
		}else if(score == 4){
			imgs1[0].setVisibility(View.VISIBLE);
			imgs1[1].setVisibility(View.VISIBLE);
			imgs1[2].setVisibility(View.VISIBLE);
			imgs1[3].setVisibility(View.VISIBLE);
			imgs1[4].setVisibility(View.GONE);
		}else if(score == 5){
			imgs1[0].setVisibility(View.VISIBLE);
			imgs1[1].setVisibility(View.VISIBLE);
			imgs1[2].setVisibility(View.VISIBLE);
			imgs1[3].setVisibility(View.VISIBLE);
			imgs1[4].setVisibility(View.VISIBLE);
		}
	}
	
}
