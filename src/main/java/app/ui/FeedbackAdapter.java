/*
 * Feeds one RecyclerView from one of two sources, chosen by mode: the feedback screen's list of
 * attached files, or the shared country list held by AppUtilsKt. In attachment mode the last file
 * gets its own view type and holder with an add-more area, while other files use a plain row, and
 * each delete icon gets a DeleteClickListener. In language mode each row shows one country and
 * highlights the shared selected position. Counting items also toggles the feedback screen's
 * add-file button, so the button is updated each time the RecyclerView asks for the count.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import com.normerex.hdvideoplayer.mp4player.Model_Class.CountryModel;
import com.normerex.hdvideoplayer.mp4player.R;
import com.normerex.hdvideoplayer.mp4player.Video_Activity.FeedBackActivity;
import com.normerex.hdvideoplayer.mp4player.utils.AppUtilsKt;

import java.io.File;

/* Mode 0 lists the feedback attachments, any other mode lists the languages. */
public final class FeedbackAdapter extends RecyclerView.Adapter {
    /**
     * In attachment mode this host is cast to FeedBackActivity on every call, so that mode needs
     * that kind of host.
     */
    public final AppCompatActivity activity;
    public int mode;

    /**
     * This one-argument constructor always starts in attachment mode.
     */
    public FeedbackAdapter(FeedBackActivity feedBackActivity) {
        this.mode = 0;
        this.activity = feedBackActivity;
    }

    public FeedbackAdapter(AppCompatActivity hostActivity, int mode) {
        this.mode = mode;
        this.activity = hostActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        switch (this.mode) {
            case 0:
                // When files are attached, the add-file button is hidden and given the selected
                // background before the file count is returned.
                if (!((FeedBackActivity) this.activity).listOfFile.isEmpty()) {
                    try {
                        if (((FeedBackActivity) this.activity).addFileButton.getVisibility() == View.VISIBLE) {
                            ((FeedBackActivity) this.activity).addFileButton.setVisibility(View.GONE);
                        }
                        if (((FeedBackActivity) this.activity).addFileButton != null) {
                            ((FeedBackActivity) this.activity).addFileButton.setBackgroundResource(R.drawable.feedback_btn_select_2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return ((FeedBackActivity) this.activity).listOfFile.size();
                }
                // When there are no files, the button is shown again with the unselected
                // background and the list reports zero rows.
                try {
                    if (((FeedBackActivity) this.activity).addFileButton.getVisibility() != View.VISIBLE) {
                        ((FeedBackActivity) this.activity).addFileButton.setVisibility(View.VISIBLE);
                    }
                    if (((FeedBackActivity) this.activity).addFileButton != null) {
                        ((FeedBackActivity) this.activity).addFileButton.setBackgroundResource(R.drawable.feedback_btn_un_select_2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            default:
                return AppUtilsKt.INSTANCE.getMCountryList().size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        switch (this.mode) {
            case 0:
                // The last file gets type 1 and every other row gets type 2. With three files,
                // positions 0 and 1 are type 2 and position 2 is type 1.
                return ((FeedBackActivity) this.activity).listOfFile.size() > 0 && ((FeedBackActivity) this.activity).listOfFile.size() - 1 == position ? 1 : 2;
            default:
                // Language mode uses the default type for every row, so it needs only one kind of
                // holder.
                return super.getItemViewType(position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                if (holder instanceof FeedbackItemViewHolder) {
                    try {
                        ((FeedbackItemViewHolder) holder).titleText.setText(new File(String.valueOf(((FeedBackActivity) this.activity).listOfFile.get(position))).getName());
                        ((FeedbackItemViewHolder) holder).titleText.setSelected(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((FeedbackItemViewHolder) holder).deleteButton.setOnClickListener(new DeleteClickListener(this, position, 0));
                } else if (holder instanceof AddMoreViewHolder) {
                    try {
                        ((AddMoreViewHolder) holder).itemText.setText(new File(String.valueOf(((FeedBackActivity) this.activity).listOfFile.get(position))).getName());
                        ((AddMoreViewHolder) holder).itemText.setSelected(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((AddMoreViewHolder) holder).addMoreLayout.setOnClickListener(new ActionClickListener(this, 2));
                    ((AddMoreViewHolder) holder).deleteButton.setOnClickListener(new DeleteClickListener(this, position, 1));
                    return;
                }
                return;
            default:
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
                AppUtilsKt appUtilsKt = AppUtilsKt.INSTANCE;
                final CountryModel countryModel = (CountryModel) appUtilsKt.getMCountryList().get(position);
                // A null entry in the shared list leaves this row without text or a listener.
                if (countryModel != null) {
                    // Only the row whose position matches the shared selected index is marked
                    // selected, so the highlight is set again each time a row is bound.
                    languageViewHolder.itemLayout.setSelected(position == appUtilsKt.getMSelectedPos());
                    languageViewHolder.firstLetterText.setText(countryModel.getFirstLatter());
                    languageViewHolder.countryNameText.setText(countryModel.getCName());
                    // A translated name X and code Y are shown as "X(Y)", with no space before the
                    // parenthesis.
                    languageViewHolder.countryNameTransText.setText(countryModel.getCNameTrans() + "(" + countryModel.getCCode() + ")");
                    languageViewHolder.itemLayout.setOnClickListener(new ItemClickListener(this, position, 2));
                    return;
                }
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.mode) {
            case 0:
                // Type 1 inflates item_feedback_last into an AddMoreViewHolder, and any other type
                // inflates item_feedback.
                return viewType == 1 ? new AddMoreViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_feedback_last, viewGroup, false)) : new FeedbackItemViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_feedback, viewGroup, false));
            default:
                return new LanguageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_language, viewGroup, false));
        }
    }
}
