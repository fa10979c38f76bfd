/*
 * Lets the user pick a location filter for the city of the current search, under five tabs: areas,
 * business districts, subway, transport hubs and infirmaries. The transport tab merges the city's
 * airports, trains and cars. getData reads the tab and ids from the intent extras and finds the
 * matching city in the application's city list. It then builds the derived lists: a copy of the
 * subway entries, the merged transport list and one entry per distinct subway line. getData must
 * finish before initView. initView shows the tab list and calls setotherAdapter, which rebinds the
 * shared detail list to the tab's adapter and click handler. A pick returns select, Id and name
 * (plus subitemId on the subway tab) through setResult and finishes.
 */
package com.obnotia.businesstrips.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnotia.businesstrips.R;
import com.obnotia.businesstrips.adapter.PositionAdapter;
import com.obnotia.businesstrips.adapter.PositionAirportAdapter;
import com.obnotia.businesstrips.adapter.PositionAreasAdapter;
import com.obnotia.businesstrips.adapter.PositionBusinessAdapter;
import com.obnotia.businesstrips.adapter.PositionInfirmsAdapter;
import com.obnotia.businesstrips.adapter.PositionSubwayAdapter;
import com.obnotia.businesstrips.adapter.PositionsubItemAdapter;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.SearchModel;
import com.obnotia.businesstrips.model.basedata.Airport;
import com.obnotia.businesstrips.model.basedata.Areas;
import com.obnotia.businesstrips.model.basedata.BusinessDistricts;
import com.obnotia.businesstrips.model.basedata.Cars;
import com.obnotia.businesstrips.model.basedata.City;
import com.obnotia.businesstrips.model.basedata.Infirmarys;
import com.obnotia.businesstrips.model.basedata.SubwayInfos;
import com.obnotia.businesstrips.model.basedata.Trans;

import java.util.ArrayList;
import java.util.List;

public class PositionActivity extends BaseTitleActivity implements View.OnClickListener {
	private ImageView img_line;
	private PositionAdapter pAdapter;
	private ListView positionlist, subwaylist;
	private ListView subwaylistitem;
	private List<Trans> translist;
	/**
	 * Scratch flag used only inside quChong while scanning for a duplicate line number.
	 */
	private boolean found;
	private List<Cars> carslist;
	private List<Areas> arealist;
	private List<SubwayInfos> sublist;
	private List<Airport> airportlist;
	private List<BusinessDistricts> businesslist;
	/**
	 * Airports, trains and cars copied into Airport objects so one adapter can show all three;
	 * getData refills it.
	 */
	private List<Airport> airportlist1 = new ArrayList<Airport>();
	/**
	 * One SubwayInfos per distinct subway number, the first occurrence of each, in order of first
	 * appearance.
	 */
	private List<SubwayInfos> quchongsublist = new ArrayList<SubwayInfos>();
	private List<City> citylist;
	private PositionSubwayAdapter subadapter;
	private PositionsubItemAdapter subitemadapter;
	private PositionAreasAdapter areaAdapter;
	private PositionAirportAdapter airportAdapter;
	private PositionInfirmsAdapter infirmAdapter;
	private List<Infirmarys> infirmlist;
	private PositionBusinessAdapter businessAdapter;
	/**
	 * Copy of the city's subway entries, used to filter stations by line and written back to the
	 * city on every pick.
	 */
	private List<SubwayInfos> sublistbefor = new ArrayList<SubwayInfos>();
	private SearchModel searchinfo;
	private int cityId;
	private City city;
	/**
	 * select is the tab index (0 areas, 1 business districts, 2 subway, 3 transport, 4
	 * infirmaries); Id is the chosen entry id, or the line number on tab 2; subitemId is the
	 * chosen station; 0 means nothing chosen.
	 */
	private int select = 0, Id = 0, subitemId = 0;
	private String name = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position);
		setTitle("位置");
		// Must run before initView, because setotherAdapter binds the lists filled here.
		getData();
		initView();
	}

	private void getData() {
		// getExtras must not be null; a missing key reads as 0, which means nothing chosen.
		subitemId = this.getIntent().getExtras().getInt("subitemId");
		select = this.getIntent().getExtras().getInt("select");
		Id = this.getIntent().getExtras().getInt("Id");
		citylist = BusinessTripApplication.getCitylist();
		searchinfo = BusinessTripApplication.getMsSearchModel();
		cityId = searchinfo.getCityId();
		// The loop does not break, so if several cities match, the last one wins; if none matches,
		// city and all the per-city lists stay null.
		if (citylist != null && citylist.size() != 0) {
			for (int i = 0; i < citylist.size(); i++) {
				if (citylist.get(i).getCityId().equals(cityId)) {
					city = citylist.get(i);
					businesslist = city.getBusinessDistricts();
					airportlist = city.getAirports();
					translist = city.getTrains();
					carslist = city.getCars();
					arealist = city.getAreas();
					sublist = city.getSubwayInfos();
					infirmlist = city.getInfirmarys();
				}

			}
		}
		// Copies references, not objects, so later changes to city's subway list do not change
		// this copy's membership.
		for (int i = 0; i < sublist.size(); i++) {
			sublistbefor.add(sublist.get(i));
		}
		// Cleared so that entries from an earlier call are not appended twice.
		if (airportlist1 != null) {
			airportlist1.clear();
		}
		if (airportlist != null && airportlist.size() != 0) {
			for (int i = 0; i < airportlist.size(); i++) {
				// Only id, name and hot flag are copied into each new Airport.
				Airport airport = new Airport();
				airport.seteIAId(airportlist.get(i).geteIAId());
				airport.seteIAName(airportlist.get(i).geteIAName());
				airport.setIsHot(airportlist.get(i).getIsHot());
				airportlist1.add(airport);
			}
		}
		// Trains follow airports and cars follow trains, so with 2 airports and 1 train, the train
		// sits at airportlist1 index 2, which is detail position 3.
		if (translist != null && translist.size() != 0) {
			for (int i = 0; i < translist.size(); i++) {
				Airport airport = new Airport();
				airport.seteIAId(translist.get(i).geteIAId());
				airport.seteIAName(translist.get(i).geteIAName());
				airport.setIsHot(translist.get(i).getIsHot());
				airportlist1.add(airport);
			}
		}
		if (carslist != null && carslist.size() != 0) {
			for (int i = 0; i < carslist.size(); i++) {
				Airport airport = new Airport();
				airport.seteIAId(carslist.get(i).geteIAId());
				airport.seteIAName(carslist.get(i).geteIAName());
				airport.setIsHot(carslist.get(i).getIsHot());
				airportlist1.add(airport);
			}
		}
		quChong(sublist);

	}

	// 在list集合中去除重复的元素
	public void quChong(List<SubwayInfos> list) {

		// Results accumulate in quchongsublist, which is not cleared here; e.g. line numbers [1,
		// 1, 2, 1, 3] yield the first entries for 1, 2 and 3.
		for (int i = 0; i < list.size(); i++) {
			if (quchongsublist.size() != 0) {
				found = false;
				for (int j = 0; j < quchongsublist.size(); j++) {
					if (quchongsublist.get(j).getSubwayNum() == list.get(i).getSubwayNum()) {
						found = true;
					}
				}
				if (!found) {
					found = true;
					quchongsublist.add(list.get(i));
				}
			} else {
				quchongsublist.add(list.get(i));
			}
		}
	}

	private void initView() {
		img_line = (ImageView) findViewById(R.id.img_line);
		pAdapter = new PositionAdapter(this);
		positionlist = (ListView) findViewById(R.id.position_list);
		subwaylistitem = (ListView) findViewById(R.id.subwaylistitem);
		subwaylist = (ListView) findViewById(R.id.subwaylist);
		positionlist.setAdapter(pAdapter);
		// Marks the tab that came in the intent.
		pAdapter.setChooseId(select);
		positionlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An entry chosen on another tab is no entry of this one.
				if (position != select) {
					Id = 0;
					subitemId = 0;
				}
				select = position;
				pAdapter.setChooseId(position);
				// Switching tabs rebuilds the detail list with the reset or kept ids.
				setotherAdapter(select);
			}
		});
		setotherAdapter(select);
	}

	/**
	 * Each call replaces the adapter and click listener of the shared detail list; the line list
	 * and divider image are shown only on tab 2.
	 */
	private void setotherAdapter(int tab) {
		if (tab == 0) {
			img_line.setVisibility(View.GONE);
			subwaylist.setVisibility(View.GONE);
			areaAdapter = new PositionAreasAdapter(this, arealist);
			subwaylistitem.setAdapter(areaAdapter);
			areaAdapter.setChooseId(Id);
			subwaylistitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 is a leading row with no entry behind it, so entries are read at
					// position - 1; picking it clears Id but leaves name as it was.
					if (position == 0) {
						Id = 0;
					} else {
						Id = arealist.get(position - 1).getAreaId();
						name = arealist.get(position - 1).getAreaName();
					}
					// Puts the saved subway list back onto the shared city object before
					// returning.
					city.setSubwayInfos(sublistbefor);
					Intent intent = new Intent();
					Bundle bun = new Bundle();
					bun.putInt("select", select);
					bun.putInt("Id", Id);
					bun.putString("name", name);
					intent.putExtras(bun);
					// The caller tells this result apart by ResultCode.PositionActivity and reads
					// select, Id and name from the extras.
					setResult(ResultCode.PositionActivity, intent);
					finish();
				}
			});

		} else if (tab == 1) {
			img_line.setVisibility(View.GONE);
			subwaylist.setVisibility(View.GONE);
			businessAdapter = new PositionBusinessAdapter(this, businesslist);
			subwaylistitem.setAdapter(businessAdapter);
			businessAdapter.setChooseId(Id);
			subwaylistitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (position == 0) {
						Id = 0;
					} else {
						// Same offset-by-one lookup as the area tab, into the city's business
						// districts.
						Id = businesslist.get(position - 1).getBusinessDistrictId();
						name = businesslist.get(position - 1).getBusinessDistrictName();
					}
					city.setSubwayInfos(sublistbefor);
					Intent intent = new Intent();
					Bundle bun = new Bundle();
					bun.putInt("select", select);
					bun.putInt("Id", Id);
					bun.putString("name", name);
					intent.putExtras(bun);
					setResult(ResultCode.PositionActivity, intent);
					finish();
				}
			});

		} else if (tab == 2) {
			// Shadows the field of the same name; it holds the stations of the shown line and is
			// shared by both listeners below, so refilling it on a line click changes what a
			// station click reads.
			final List<SubwayInfos> sublist = new ArrayList<SubwayInfos>();
			img_line.setVisibility(View.VISIBLE);
			subwaylist.setVisibility(View.VISIBLE);
			subadapter = new PositionSubwayAdapter(this, quchongsublist);
			subwaylist.setAdapter(subadapter);
			// With no line chosen, the first distinct line is shown and marked; a city without
			// subway lines keeps 0.
			if (Id == 0 && quchongsublist.size() != 0) {
				Id = quchongsublist.get(0).getSubwayNum();
			}
			subadapter.setChooseId(Id);
			subwaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (sublist != null) {
						sublist.clear();
					}
					// On this tab Id carries the line number, not a station id.
					Id = quchongsublist.get(position).getSubwayNum();
					subadapter.setChooseId(Id);
					// Keeps every station of the clicked line, in the order of the saved subway
					// list.
					for (int i = 0; i < sublistbefor.size(); i++) {
						if (sublistbefor.get(i).getSubwayNum() == quchongsublist.get(position).getSubwayNum()) {

							sublist.add(sublistbefor.get(i));
						}

					}
					subitemadapter = new PositionsubItemAdapter(PositionActivity.this,
							sublist);
					// The new adapter wraps the same list object, so the station listener set
					// below still matches what is shown.
					subwaylistitem.setAdapter(subitemadapter);
					subitemadapter.notifyDataSetChanged();
				}
			});
			// Initial fill for the line chosen above, before the station listener is attached.
			for (int i = 0; i < sublistbefor.size(); i++) {
				if (sublistbefor.get(i).getSubwayNum() == Id) {
					sublist.add(sublistbefor.get(i));
				}

			}

			subitemadapter = new PositionsubItemAdapter(this, sublist);
			subwaylistitem.setAdapter(subitemadapter);
			// Marks the station chosen earlier, if any.
			subitemadapter.setChooseId(subitemId);
			subwaylistitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Choosing the leading row clears the station but keeps the line in Id.
					if (position == 0) {
						subitemId = 0;
					} else {
						subitemId = sublist.get(position - 1).getSubwaySiteId();
						name = sublist.get(position - 1).getSubwaySiteName();
					}
					city.setSubwayInfos(sublistbefor);
					Intent intent = new Intent();
					Bundle bun = new Bundle();
					bun.putInt("select", select);
					bun.putInt("Id", Id);
					bun.putString("name", name);
					// Only the subway tab returns subitemId, next to the line number in Id.
					bun.putInt("subitemId", subitemId);
					intent.putExtras(bun);
					setResult(ResultCode.PositionActivity, intent);
					finish();
				}
			});

		} else if (tab == 3) {
			subwaylist.setVisibility(View.GONE);
			img_line.setVisibility(View.GONE);
			airportAdapter = new PositionAirportAdapter(this, airportlist1);
			subwaylistitem.setAdapter(airportAdapter);
			airportAdapter.setChooseId(Id);
			subwaylistitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (position == 0) {
						Id = 0;
					} else {
						// eIAId is turned into text and parsed back, so a value that is not a
						// plain int throws NumberFormatException.
						Id = Integer.parseInt(String.valueOf(airportlist1.get(
								position - 1).geteIAId()));
						// Position - 1 indexes the merged list, so airports, trains and cars are
						// picked the same way.
						name = airportlist1.get(position - 1).geteIAName();
					}
					city.setSubwayInfos(sublistbefor);
					Intent intent = new Intent();
					Bundle bun = new Bundle();
					bun.putInt("select", select);
					bun.putInt("Id", Id);
					bun.putString("name", name);
					intent.putExtras(bun);
					setResult(ResultCode.PositionActivity, intent);
					finish();
				}
			});

		} else if (tab == 4) {
			img_line.setVisibility(View.GONE);
			subwaylist.setVisibility(View.GONE);
			infirmAdapter = new PositionInfirmsAdapter(this, infirmlist);
			subwaylistitem.setAdapter(infirmAdapter);
			infirmAdapter.setChooseId(Id);
			subwaylistitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (position == 0) {
						Id = 0;
					} else {
						// Same text-to-int parsing of eIAId as the transport tab.
						Id = Integer.parseInt(String.valueOf(infirmlist.get(
								position - 1).geteIAId()));
						// Name of the picked infirmary, returned with its parsed id.
						name = infirmlist.get(position - 1).geteIAName();
					}
					city.setSubwayInfos(sublistbefor);
					Intent intent = new Intent();
					Bundle bun = new Bundle();
					bun.putInt("select", select);
					bun.putInt("Id", Id);
					bun.putString("name", name);
					intent.putExtras(bun);
					setResult(ResultCode.PositionActivity, intent);
					finish();
				}

			});
		}

	}

	/**
	 * Only the back image closes the screen; no result is set, so the caller gets RESULT_CANCELED.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				finish();
				break;

			default:
				break;
		}
	}

}
