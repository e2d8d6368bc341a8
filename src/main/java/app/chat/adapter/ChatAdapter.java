/*
 * Feeds a RecyclerView with chat rows by mapping each ChatMsgUI item to one of four view types,
 * inflating a matching layout into a typed binding and holder, and filling that holder from the
 * item at bind time. Rows are info notices, date separators, and messages from others (left) or
 * from the user (right). The first message in a run gets a tailed bubble and its author name,
 * while a continuation gets a plain bubble with the name hidden. ListAdapter applies list updates
 * through ChatDiffCallback, so only changed rows are rebound. The options button passes the bound
 * item and the button view to the listener given at construction.
 */
package app.chat.adapter;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zalteria.app.whatschatviewer.R;
import com.zalteria.app.whatschatviewer.ui.solsatix.models.ChatMsgUI;
import com.zalteria.app.whatschatviewer.ui.solsatix.models.MsgCategory;

import colors.AuthorColor;

import databinding.ItemDateBinding;
import databinding.ItemInfoBinding;
import databinding.ItemMessageLeftBinding;
import databinding.ItemMessageRightBinding;

import java.text.DateFormat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import solsatix.observers.ShowMessageMenuAction;

import androidx.viewbinding.ViewBindings;

public final class ChatAdapter extends ListAdapter {

    /**
     * Handed to every left and right message holder created in onCreateViewHolder; it receives the
     * message item and the options button that was tapped.
     */
    public final Function2<ChatMsgUI, View, Unit> clickListener;

    @Override
    public int getItemViewType(int position) {
        // The codes returned here are the case labels onCreateViewHolder switches on, so changing
        // one means changing both.
        ChatMsgUI item = (ChatMsgUI) getItem(position);
        // For example, an item of category MSG_CONTINUE with isMine() true yields 3, so it is
        // drawn from the right-hand layout.
        switch (item.getCategory()) {
            case INFO: return 0;
            case NEW_DATE: return 1;
            // Both message categories share a layout; onBindViewHolder applies the difference
            // between them.
            case MSG:
            case MSG_CONTINUE:
                if (item.isMine()) {
                    return 3;
                } else {
                    return 2;
                }
            // Reached only for a MsgCategory value not listed above, so a new category needs its
            // own case here.
            default: throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates its layout without attaching it to the parent, because RecyclerView
        // attaches holder views itself. It then looks up every child the binding needs and fails
        // at once, naming the missing id, if the layout lacks one.
        switch (viewType) {
            case 1: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bubble_datetime, parent, false);

                // id is kept apart from the lookup so the error message can resolve the resource
                // name of the child that was not found.
                int id = R.id.tv_msg;
                TextView tvMsg = ViewBindings.findChildViewById(view, R.id.tv_msg);
                if (tvMsg == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                } else {
                    // The date layout's root must be a ConstraintLayout for this cast to succeed;
                    // any other root type throws ClassCastException.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    ItemDateBinding binding = new ItemDateBinding(constraintLayout, tvMsg);
                    return new ChatViewHolder.DateViewHolder(binding);
                }
            }
            // Type 2 is a message from someone else; its holder also receives the adapter's click
            // listener for the options button.
            case 2: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bubble_message_left, parent, false);

                int id = R.id.btn_msg_options;
                ImageView btnMsgOptions = ViewBindings.findChildViewById(view, R.id.btn_msg_options);
                if (btnMsgOptions == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                }

                id = R.id.bubble_chat;
                ConstraintLayout bubbleChat = ViewBindings.findChildViewById(view, R.id.bubble_chat);
                if (bubbleChat == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                }

                id = R.id.tv_author;
                TextView tvAuthor = ViewBindings.findChildViewById(view, R.id.tv_author);
                if (tvAuthor == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                }

                id = R.id.tv_datetime;
                TextView tvDatetime = ViewBindings.findChildViewById(view, R.id.tv_datetime);
                if (tvDatetime == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                }

                id = R.id.tv_msg;
                TextView tvMsg = ViewBindings.findChildViewById(view, R.id.tv_msg);
                if (tvMsg == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                } else {
                    // Left and right message layouts both need a LinearLayout root for this cast
                    // to hold.
                    LinearLayout linearLayout = (LinearLayout) view;
                    ItemMessageLeftBinding binding = new ItemMessageLeftBinding(linearLayout, btnMsgOptions,
                            bubbleChat, tvAuthor, tvDatetime, tvMsg);
                    return new ChatViewHolder.LeftMessageViewHolder(binding, clickListener);
                }
            }
            // Type 3 is the user's own message and needs the same five children as type 2, taken
            // from the right-hand layout.
            case 3: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bubble_message_right, parent, false);

                int id = R.id.btn_msg_options;
                ImageView btnMsgOptions = ViewBindings.findChildViewById(view, R.id.btn_msg_options);
                if (btnMsgOptions == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                }

                id = R.id.bubble_chat;
                ConstraintLayout bubbleChat = ViewBindings.findChildViewById(view, R.id.bubble_chat);
                if (bubbleChat == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                }

                id = R.id.tv_author;
                TextView tvAuthor = ViewBindings.findChildViewById(view, R.id.tv_author);
                if (tvAuthor == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                }

                id = R.id.tv_datetime;
                TextView tvDatetime = ViewBindings.findChildViewById(view, R.id.tv_datetime);
                if (tvDatetime == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                }

                id = R.id.tv_msg;
                TextView tvMsg = ViewBindings.findChildViewById(view, R.id.tv_msg);
                if (tvMsg == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                } else {
                    LinearLayout linearLayout = (LinearLayout) view;
                    ItemMessageRightBinding binding = new ItemMessageRightBinding(linearLayout, btnMsgOptions,
                            bubbleChat, tvAuthor, tvDatetime, tvMsg);
                    return new ChatViewHolder.RightMessageViewHolder(binding, clickListener);
                }
            }
            // Type 0 is an info notice, built like the date row around a single tv_msg child.
            case 0: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.bubble_info, parent, false);

                int id = R.id.tv_msg;
                TextView tvMsg = ViewBindings.findChildViewById(view, R.id.tv_msg);
                if (tvMsg == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(id)));
                } else {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    ItemInfoBinding binding = new ItemInfoBinding(constraintLayout, tvMsg);
                    return new ChatViewHolder.InfoViewHolder(binding);
                }
            }
            // Only codes 0 to 3 from getItemViewType are valid here.
            default:
                throw new IllegalArgumentException("Invalid ViewType Provided");
        }
    }

    /**
     * Dispatches on the holder's concrete class, which onCreateViewHolder chose from the same view
     * type, and rewrites the views of a possibly recycled holder with the item at this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder is left as it was.
        if (position == RecyclerView.NO_POSITION) return;

        if (holder instanceof ChatViewHolder.InfoViewHolder) {
            ChatViewHolder.InfoViewHolder infoViewHolder = (ChatViewHolder.InfoViewHolder) holder;
            ChatMsgUI item = (ChatMsgUI) getItem(position);
            infoViewHolder.binding.tvMsg.setText(item.getMsg());
        } else if (holder instanceof ChatViewHolder.DateViewHolder) {
            ChatViewHolder.DateViewHolder dateViewHolder = (ChatViewHolder.DateViewHolder) holder;
            ChatMsgUI item = (ChatMsgUI) getItem(position);
            if (item.getTimeStamp() != null) {
                // The long date style of the default locale shows only the day, with no time of
                // day.
                String text = DateFormat.getDateInstance(DateFormat.LONG)
                        .format(item.getTimeStamp());
                dateViewHolder.binding.tvMsg.setText(text);
            }
        } else if (holder instanceof ChatViewHolder.LeftMessageViewHolder) {
            ChatViewHolder.LeftMessageViewHolder leftMessageViewHolder = (ChatViewHolder.LeftMessageViewHolder) holder;
            ChatMsgUI item = (ChatMsgUI) getItem(position);
            leftMessageViewHolder.binding.tvMsg.setText(item.getMsg());
            if (item.getTimeStamp() != null) {
                // Message rows show only the time of day, in the default locale's short style.
                String text = DateFormat.getTimeInstance(DateFormat.SHORT)
                        .format(item.getTimeStamp());
                leftMessageViewHolder.binding.tvDatetime.setText(text);
            }
            // The first message of a run gets the tailed bubble and shows its author. Both are set
            // explicitly because a recycled holder may last have shown a continuation with the
            // name hidden.
            if (item.getCategory() == MsgCategory.MSG) {
                leftMessageViewHolder.binding.bubbleChat.setBackgroundResource(R.drawable.bubble_left_tail);
                leftMessageViewHolder.binding.tvAuthor.setText(item.getAuthor());
                leftMessageViewHolder.binding.tvAuthor.setVisibility(View.VISIBLE);
            }
            // A continuation hides the author and drops the tail. Only MSG and MSG_CONTINUE items
            // reach message holders, so exactly one of these two checks runs for each message row.
            if (item.getCategory() == MsgCategory.MSG_CONTINUE) {
                leftMessageViewHolder.binding.tvAuthor.setVisibility(View.GONE);
                leftMessageViewHolder.binding.bubbleChat.setBackgroundResource(R.drawable.bubble_left);
            }
            leftMessageViewHolder.binding.tvAuthor.setTextColor(AuthorColor.forAuthor(item.getAuthor()));
            // Linkify has to run after setText, because it scans the text now in the view and
            // turns web addresses, email addresses and phone numbers into clickable spans that a
            // later setText would discard.
            Linkify.addLinks(leftMessageViewHolder.binding.tvMsg, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            // Without LinkMovementMethod the spans would be styled, but tapping them would do
            // nothing.
            leftMessageViewHolder.binding.tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            // Each bind creates a new listener that captures this position's item and replaces the
            // listener left by the holder's previous item.
            leftMessageViewHolder.binding.btnMsgOptions.setOnClickListener(new LeftMenuClickListener(leftMessageViewHolder, item));
        } else if (holder instanceof ChatViewHolder.RightMessageViewHolder) {
            // Same steps as the left branch, using the right-hand bubble drawables and
            // RightMenuClickListener.
            ChatViewHolder.RightMessageViewHolder rightMessageViewHolder = (ChatViewHolder.RightMessageViewHolder) holder;
            ChatMsgUI item = (ChatMsgUI) getItem(position);
            rightMessageViewHolder.binding.tvMsg.setText(item.getMsg());
            if (item.getTimeStamp() != null) {
                String text = DateFormat.getTimeInstance(DateFormat.SHORT)
                        .format(item.getTimeStamp());
                rightMessageViewHolder.binding.tvDatetime.setText(text);
            }
            if (item.getCategory() == MsgCategory.MSG) {
                rightMessageViewHolder.binding.bubbleChat.setBackgroundResource(R.drawable.bubble_right_tail);
                rightMessageViewHolder.binding.tvAuthor.setText(item.getAuthor());
                rightMessageViewHolder.binding.tvAuthor.setVisibility(View.VISIBLE);
            }
            if (item.getCategory() == MsgCategory.MSG_CONTINUE) {
                rightMessageViewHolder.binding.tvAuthor.setVisibility(View.GONE);
                rightMessageViewHolder.binding.bubbleChat.setBackgroundResource(R.drawable.bubble_right);
            }
            rightMessageViewHolder.binding.tvAuthor.setTextColor(AuthorColor.forAuthor(item.getAuthor()));
            Linkify.addLinks(rightMessageViewHolder.binding.tvMsg, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            rightMessageViewHolder.binding.tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            rightMessageViewHolder.binding.btnMsgOptions.setOnClickListener(new RightMenuClickListener(rightMessageViewHolder, item));
        }
    }

    /**
     * Lets ListAdapter work out list changes. areItemsTheSame decides whether two entries are the
     * same message, so its row can be kept or moved rather than recreated. areContentsTheSame,
     * asked only for such pairs, decides whether that row must be rebound.
     */
    public static final class ChatDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            ChatMsgUI oldItemUI = (ChatMsgUI) oldItem;
            ChatMsgUI newItemUI = (ChatMsgUI) newItem;
            return oldItemUI.isSame(newItemUI);
        }

        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            ChatMsgUI oldItemUI = (ChatMsgUI) oldItem;
            ChatMsgUI newItemUI = (ChatMsgUI) newItem;
            return oldItemUI.isContentSame(newItemUI);
        }
    }

    /**
     * The listener is stored once and shared by every message holder created later. The diff
     * callback goes to ListAdapter, which uses it to compare each newly submitted list against the
     * current one.
     */
    public ChatAdapter(ShowMessageMenuAction clickListener) {
        super(new ChatDiffCallback());
        this.clickListener = clickListener;
    }

}
