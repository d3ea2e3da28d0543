package m6world.scoring;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import m6world.fun.swipe.out.R;

/**
 * Ranked score list that highlights and scrolls to the first row equal to the last score.
 */
public class ScoreBoardAdapter extends BaseAdapter {
	
	public ScoreBoardAdapter(Activity activity,ListView lv,List<Double> scores) {
		super();
		this.activity=activity;
		this.scores=scores;
		this.lv=lv;
	}

	Activity activity;

	private List<Double> scores;
	
	/**
	 * -1 means no row is selected.
	 */
	private int selectedPos = -1;	// init value for not-selected
    
	ListView lv;
	
    public void setSelectedPosition(int pos){
        selectedPos = pos;
        // inform the view of this change
        notifyDataSetChanged();
    }

    public int getSelectedPosition(){
        return selectedPos;
    }
	
    public int lastscore;
    
    public void update(List<Double> data,int lastscore)
    {
    	scores=data;
    	this.lastscore=lastscore;
    	// Resetting last lets the highlight be applied again to the new data.
    	last=0;
    	notifyDataSetChanged();
    }
    
	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int index) {
		return scores.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	int last;	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call; convertView is not reused.
		View v = activity.getLayoutInflater().inflate(R.layout.score_item,null);
		
		if (!scores.isEmpty()) {		
			
			double d=scores.get(position);
			// Scores are truncated to int before matching lastscore; 49.9 shows and matches as 49.
			int score =(int)d;
			
			TextView tvRank = (TextView) v.findViewById(R.id.tvRank);
			TextView tvScore = (TextView) v.findViewById(R.id.tvScore);
			
			tvRank.setText(String.valueOf(position+1)+": ");
			tvScore.setText(""+score);
			
			// Drawing row 0 resets the flag, so only the first matching row seen since then is
			// highlighted; with scores 50, 50 and lastscore 50, only rank 1 is.
			if(position==0)
				last=0;
			
			boolean islast=last==0 && score==lastscore;
			if(islast) last++;
			v.setBackgroundResource(islast ? R.drawable.style_bgitems : R.drawable.style_bgitem);
			
			if(islast)
			{
				lv.setSmoothScrollbarEnabled(true);
		        // Scrolls the highlighted row to the top over 2000 ms.
		        lv.smoothScrollToPositionFromTop(position,0,2000);
			
				v.startAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.repeat));
			
			}
		}
		return v;
	}
}
