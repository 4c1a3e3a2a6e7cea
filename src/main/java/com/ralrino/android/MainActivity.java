/*
 * Hosts a five-tab bottom bar that swaps fragments inside R.id.fragmentContainer. Taps on the five
 * bottom layouts reach onClick, which calls pageTo only when the tapped tab differs from
 * mcurrentPage. pageTo restyles the bar through initMenuItem, hides the fragment held in
 * baseFragment and then adds or shows the target fragment in one transaction. Each tab fragment is
 * created on its first visit and afterwards only hidden and shown, so it stays attached and keeps
 * its state. initMenuItem uses the views looked up in initPageView, so those lookups must have run
 * before the first pageTo.
 */
package com.ralrino.android;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wc.fragment.BasetFragment;
import com.ralrino.android.fragment.FindMainFragment;
import com.ralrino.android.fragment.MainNewsFragment;
import com.ralrino.android.fragment.MyFragment;
import com.ralrino.android.fragment.QAFragment;
import com.ralrino.android.fragment.VideoFragment;

public class MainActivity extends LoveBaseActivity implements View.OnClickListener {
	/**
	 * Static flag that other code can read: it is set true in onResume and false only in
	 * onDestroy, so it stays true while the activity is paused or stopped.
	 */
	public static boolean isActive = false;
	/**
	 * The five index constants are the values pageTo and initMenuItem switch on; 0 to 4 pair with
	 * the bottom views numbered 01 to 05.
	 */
	public static final int FRAGMENT_INDEX_MAIN_NEWS = 0;
	public static final int FRAGMENT_INDEX_FIND = 1;
	public static final int FRAGMENT_INDEX_QA = 2;
	public static final int FRAGMENT_INDEX_VIDEO = 3;
	public static final int FRAGMENT_INDEX_MY = 4;
	
	/**
	 * The fragment shown now; pageTo hides it before showing the next one, and it is null until
	 * the first pageTo.
	 */
	private BasetFragment baseFragment;
	private MainNewsFragment mainnewsfragment;
	private FindMainFragment mFindFragment;
	private QAFragment mQAFragment;
	private VideoFragment mVideoFragment;
	private MyFragment myfragment;
	
	/**
	 * Index last passed to pageTo; onClick compares against it so that tapping the visible tab
	 * does nothing.
	 */
	private int mcurrentPage = FRAGMENT_INDEX_MAIN_NEWS;
	private ImageView bottomImg01,bottomImg02,bottomImg03,bottomImg04,bottomImg05;
	private TextView bottomTxt01,bottomTxt02,bottomTxt03,bottomTxt04,bottomTxt05;

	@Override
	public boolean isSliding() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clearing the support library's saved fragment state stops old tab fragments from being
		// restored on recreation. The fragment fields are null at that point, so pageTo adds fresh
		// instances rather than stacking them over restored ones. This must run before
		// super.onCreate, which reads that state.
		if(savedInstanceState != null){
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	public int getBarTintResource() {
		return R.color.titleBG;
	}
	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActive = false;
	}
	@Override
	protected void initPageView() {
		bottomImg01 = (ImageView)this.findViewById(R.id.index_bottomImg_01);
		bottomImg02 = (ImageView)this.findViewById(R.id.index_bottomImg_02);
		bottomImg03 = (ImageView)this.findViewById(R.id.index_bottomImg_03);
		bottomImg04 = (ImageView)this.findViewById(R.id.index_bottomImg_04);
		bottomImg05 = (ImageView)this.findViewById(R.id.index_bottomImg_05);
		
		bottomTxt01 = (TextView)this.findViewById(R.id.index_bottomTxt_01);
		bottomTxt02 = (TextView)this.findViewById(R.id.index_bottomTxt_02);
		bottomTxt03 = (TextView)this.findViewById(R.id.index_bottomTxt_03);
		bottomTxt04 = (TextView)this.findViewById(R.id.index_bottomTxt_04);
		bottomTxt05 = (TextView)this.findViewById(R.id.index_bottomTxt_05);
		
	
	}

	@Override
	protected void initPageViewListener() {
		this.findViewById(R.id.bottom_ll_01).setOnClickListener(this);
		this.findViewById(R.id.bottom_ll_02).setOnClickListener(this);
		this.findViewById(R.id.bottom_ll_03).setOnClickListener(this);
		this.findViewById(R.id.bottom_ll_04).setOnClickListener(this);
		this.findViewById(R.id.bottom_ll_05).setOnClickListener(this);
	}

	@Override
	protected int initContentLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The first screen is always the news tab, whatever the saved state.
		pageTo(FRAGMENT_INDEX_MAIN_NEWS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom_ll_01:
			// Tapping the tab that is already shown does nothing.
			if (mcurrentPage!=FRAGMENT_INDEX_MAIN_NEWS) {
				pageTo(FRAGMENT_INDEX_MAIN_NEWS);
			}
			break;
		case R.id.bottom_ll_02:
			if (mcurrentPage!=FRAGMENT_INDEX_FIND) {
				pageTo(FRAGMENT_INDEX_FIND);
			}
			break;
		case R.id.bottom_ll_03:
			if (mcurrentPage!=FRAGMENT_INDEX_QA) {
				pageTo(FRAGMENT_INDEX_QA);
			}
			break;
		case R.id.bottom_ll_04:
			if (mcurrentPage!=FRAGMENT_INDEX_VIDEO) {
				pageTo(FRAGMENT_INDEX_VIDEO);
			}
			break;
		case R.id.bottom_ll_05:
			if (mcurrentPage!=FRAGMENT_INDEX_MY) {
				pageTo(FRAGMENT_INDEX_MY);
			}
			break;
		}
	}
	public void pageTo(int fragmentIndex) {
		// Restyling comes first and mcurrentPage is updated before the transaction, so the bar and
		// the index already reflect the new tab when the fragment change is committed.
		initMenuItem(fragmentIndex);
		mcurrentPage = fragmentIndex;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Only the previously shown fragment needs hiding, because every other added fragment was
		// hidden when it was left.
		if (baseFragment != null) {
			ft.hide(baseFragment);
		}
		switch (fragmentIndex) {
		case FRAGMENT_INDEX_MAIN_NEWS:
			// First visit adds a new fragment; later visits only show the hidden one. For example,
			// news then find then news adds news, adds find, and finally shows the existing news
			// fragment.
			if (mainnewsfragment == null) {
				mainnewsfragment = new MainNewsFragment();
				ft.add(R.id.fragmentContainer, mainnewsfragment);
				ft.commit();
			} else {
				ft.show(mainnewsfragment);
				ft.commit();
			}
			baseFragment = mainnewsfragment;
			break;
		case FRAGMENT_INDEX_FIND:
			if (mFindFragment == null) {
				mFindFragment = new FindMainFragment();
				ft.add(R.id.fragmentContainer, mFindFragment);
				ft.commit();
			} else {
				ft.show(mFindFragment);
				ft.commit();
			}
			baseFragment = mFindFragment;
			break;
		case FRAGMENT_INDEX_QA:
			if (mQAFragment == null) {
				mQAFragment = new QAFragment();
				ft.add(R.id.fragmentContainer, mQAFragment);
				ft.commit();
			} else {
				ft.show(mQAFragment);
				ft.commit();
			}
			baseFragment = mQAFragment;
			break;
		case FRAGMENT_INDEX_VIDEO:
			if (mVideoFragment == null) {
				mVideoFragment = new VideoFragment();
				ft.add(R.id.fragmentContainer, mVideoFragment);
				ft.commit();
			} else {
				ft.show(mVideoFragment);
				ft.commit();
			}
			baseFragment = mVideoFragment;
			break;
		case FRAGMENT_INDEX_MY:
			if (myfragment == null) {
				myfragment = new MyFragment();
				ft.add(R.id.fragmentContainer, myfragment);
				ft.commit();
			} else {
				ft.show(myfragment);
				ft.commit();
			}
			baseFragment = myfragment;
			break;
		// Any index outside 0 to 4 shows the news fragment. mcurrentPage still keeps the given
		// value, so for pageTo(7) tab 01 is highlighted while mcurrentPage is 7.
		default:
			if (mainnewsfragment == null) {
				mainnewsfragment = new MainNewsFragment();
				ft.add(R.id.fragmentContainer, mainnewsfragment);
				ft.commit();
			} else {
				ft.show(mainnewsfragment);
				ft.commit();
			}
			baseFragment = mainnewsfragment;
			break;
		}
	}
	
	public void initMenuItem(int index){
		// All five tabs are reset to the normal icon and black text before the switch marks one as
		// selected, so exactly one tab is highlighted after each call.
		bottomImg01.setImageResource(R.drawable.icon_bottom_01_normal);
		bottomImg02.setImageResource(R.drawable.icon_bottom_02_normal);
		bottomImg03.setImageResource(R.drawable.icon_bottom_03_normal);
		bottomImg04.setImageResource(R.drawable.icon_bottom_04_normal);
		bottomImg05.setImageResource(R.drawable.icon_bottom_05_normal);
		
		bottomTxt01.setTextColor(getResources().getColor(R.color.txt_color_black));
		bottomTxt02.setTextColor(getResources().getColor(R.color.txt_color_black));
		bottomTxt03.setTextColor(getResources().getColor(R.color.txt_color_black));
		bottomTxt04.setTextColor(getResources().getColor(R.color.txt_color_black));
		bottomTxt05.setTextColor(getResources().getColor(R.color.txt_color_black));
		
		switch (index) {
		case FRAGMENT_INDEX_MAIN_NEWS:
			bottomImg01.setImageResource(R.drawable.icon_bottom_01_selected);
			bottomTxt01.setTextColor(getResources().getColor(R.color.txtBlue));
			break;
		case FRAGMENT_INDEX_FIND:
			bottomImg02.setImageResource(R.drawable.icon_bottom_02_selected);
			bottomTxt02.setTextColor(getResources().getColor(R.color.txtBlue));
			break;
		case FRAGMENT_INDEX_QA:
			bottomImg03.setImageResource(R.drawable.icon_bottom_03_selected);
			bottomTxt03.setTextColor(getResources().getColor(R.color.txtBlue));
			break;
		case FRAGMENT_INDEX_VIDEO:
			bottomImg04.setImageResource(R.drawable.icon_bottom_04_selected);
			bottomTxt04.setTextColor(getResources().getColor(R.color.txtBlue));
			break;
		case FRAGMENT_INDEX_MY:
			bottomImg05.setImageResource(R.drawable.icon_bottom_05_selected);
			bottomTxt05.setTextColor(getResources().getColor(R.color.txtBlue));
			break;

		// Unknown indexes highlight tab 01, matching the news fragment that pageTo shows for them.
		default:
			bottomImg01.setImageResource(R.drawable.icon_bottom_01_selected);
			bottomTxt01.setTextColor(getResources().getColor(R.color.txtBlue));
			break;
		}
	}
}
