/*
 * Renders each TaskBean as a card with its title, one inner row per query_detail entry, a reward
 * line, and one of three status panels chosen by the task's is_complete code. Rows are recycled,
 * so every bind clears the inner container and sets the visibility of each view it touches. Holder
 * views come from TaskViewHolder through ButterKnife, and the inner rows are inflated from
 * text_task with the LayoutInflater built in the constructor.
 */
package com.lannovia.milai.ui.mine.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.mine.TaskBean;

import java.util.List;

public class TaskAdapter extends BaseRecyclerAdapter<TaskBean> {

    private Context context;
    /**
     * Built from the constructor's context and used only for the inner text_task rows; whole cards
     * are inflated with the parent's context in onCreateViewHolder.
     */
    private LayoutInflater inflater;

    public TaskAdapter(List<TaskBean> mDatas, Context context) {
        super(mDatas);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Context.getDrawable exists from API 21 onward, and the NewApi lint check is silenced for
     * this method.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        TaskViewHolder holder = (TaskViewHolder) baseHolder;
        final TaskBean taskBean = mDatas.get(position);

        holder.tvTaskTitle.setText(taskBean.getTitle());
        // Without this, a recycled card would keep the inner rows of the task it showed before and
        // add the new ones after them.
        holder.linearTask.removeAllViews();

        String is_completes = taskBean.getIs_complete();

        List<TaskBean.QueryDetailBean> query_detail = taskBean.getQuery_detail();
        for (TaskBean.QueryDetailBean queryDetailBean : query_detail) {
            // Inflated with no parent, so the row's root layout_ attributes are not applied;
            // addView later gives it the LinearLayout's default parameters.
            View view = inflater.inflate(R.layout.text_task, null);
            TextView tvTaskListTitle = view.findViewById(R.id.tv_tasklist_title);
            TextView tvTaskTitles = view.findViewById(R.id.tv_task_titles);

            // Codes "0" and "1" show each entry as a plain title; any other code shows the other
            // text view with a right-hand tick icon per entry. Example: task code "2" with entries
            // coded "1" and "0" gives two rows, the first with icon_done_select and the second
            // with icon_done_unselect.
            if (is_completes.equals("0") || is_completes.equals("1")) {
                tvTaskListTitle.setVisibility(View.GONE);
                tvTaskTitles.setVisibility(View.VISIBLE);
                tvTaskTitles.setText(queryDetailBean.getTitle());
            } else {
                tvTaskListTitle.setVisibility(View.VISIBLE);
                tvTaskTitles.setVisibility(View.GONE);
                tvTaskListTitle.setText(queryDetailBean.getTitle());
                String isCom = queryDetailBean.getIs_complete();
                Drawable mDrawable = null;
                if (isCom.equals("1")) {
                    mDrawable = context.getDrawable(R.drawable.icon_done_select);
                } else {
                    mDrawable = context.getDrawable(R.drawable.icon_done_unselect);
                }
                tvTaskListTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
            }
            holder.linearTask.addView(view);
        }
        // Example: a point of 10 gives the text 奖励10米来钻.
        holder.tv_task_point.setText("奖励" + taskBean.getPoint() + "米来钻");

        // "0" shows linearUndone, "1" shows linearCompleted and "2" shows linearProcessing, each
        // hiding the other two. Any other code changes none of them, so they keep the visibility
        // the recycled card last had.
        if (is_completes.equals("0")) {
            holder.linearUndone.setVisibility(View.VISIBLE);
            holder.linearCompleted.setVisibility(View.GONE);
            holder.linearProcessing.setVisibility(View.GONE);
        } else if (is_completes.equals("1")) {
            holder.linearCompleted.setVisibility(View.VISIBLE);
            holder.linearUndone.setVisibility(View.GONE);
            holder.linearProcessing.setVisibility(View.GONE);
        } else if (is_completes.equals("2")) {
            holder.linearProcessing.setVisibility(View.VISIBLE);
            holder.linearUndone.setVisibility(View.GONE);
            holder.linearCompleted.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached to it, because RecyclerView adds the view
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_task, viewGroup, false);
        return new TaskViewHolder(view);
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_task_title)
        TextView tvTaskTitle;
        @BindView(R.id.linear_task)
        LinearLayout linearTask;
        @BindView(R.id.tv_task_point)
        TextView tv_task_point;

        @BindView(R.id.linear_processing)
        LinearLayout linearProcessing;
        @BindView(R.id.linear_completed)
        LinearLayout linearCompleted;
        @BindView(R.id.linear_undone)
        LinearLayout linearUndone;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
