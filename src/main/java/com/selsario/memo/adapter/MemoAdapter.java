/*
 * Supplies Memo items to a list as ItemView rows, reusing recycled rows and optionally dimming
 * them. Every getView call restarts a 500 ms timer on loadHandler. The registered
 * LoadFinishListener therefore hears loadFinish only after the list has stopped requesting rows
 * for that long.
 */
package com.selsario.memo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;

import com.selsario.memo.model.Memo;
import com.selsario.memo.view.ItemView;

import java.util.List;

public class MemoAdapter extends ArrayAdapter<Memo> {
	private Context context;
	private boolean alphaAnimating;
	private LoadFinishListener mLoadFinishListener;
	/**
	 * Created without a Looper argument, so loadFinish is delivered on the thread that built the
	 * adapter.
	 */
	private Handler loadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if ( mLoadFinishListener != null ) {
				mLoadFinishListener.loadFinish();
			}
		}
	};
	
	public MemoAdapter(Context context, int textViewResourceId, List<Memo> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("complete", "get view " + position);
		View view = convertView;
		if (view == null) {
			view = new ItemView(context);
		}
		// Clears any dim left on a recycled row before deciding whether to dim it again.
		view.clearAnimation();
		Memo memo = getItem(position);
		if (view instanceof ItemView) {
			((ItemView)view).setMemo(memo);
		}
		if (alphaAnimating) {
			// Fades from full to half opacity over 200 ms, and fillAfter keeps the row at half
			// opacity.
			Animation anim = new AlphaAnimation(1.0f, 0.5f);
			anim.setFillAfter(true);
			anim.setDuration(200);
			view.startAnimation(anim);
		}
		// report load finished once no view has been requested for 500 ms
		loadHandler.removeMessages(0);
		loadHandler.sendEmptyMessageDelayed(0, 500);
		
		return view;
	}

	/**
	 * Affects only rows built by later getView calls.
	 */
	public void setAlphaAnimating(boolean alphaAnimating) {
		this.alphaAnimating = alphaAnimating;
	}

	public interface LoadFinishListener{
		public void loadFinish();
	};

	public void setLoadFinishListener(LoadFinishListener listener) {
		mLoadFinishListener = listener;
	}
}
