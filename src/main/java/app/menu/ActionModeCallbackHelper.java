package app.menu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import actionmode.ActionModeCallback;
import actionmode.ActionModeWrapper;
import actionmode.SupportActionMode;

import actor.ActorCompletionHandler;
import actor.ActorConsumeBlock;
import actor.ActorMessage;
import actor.CompletionCallback;
import actor.MessageConsumer;
import actor.UndeliveredHandler;

import async.Builders;
import async.EmptyMarker;

import channels.BufferedChannel;
import channels.ChannelClosedException;
import channels.ClosedResult;
import channels.FailedResult;
import channels.MessageChannel;
import channels.OverflowPolicy;

import collection.SimpleMap;

import common.Checks;

import contextkeys.ContextKeys;

import database.InsertionAdapter;
import database.SharedStatement;
import database.SqlDatabase;

import emoji.EmojiEntry;
import emoji.MetadataNode;

import flatdata.FlatTable;
import flatdata.MetadataList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import jobs.Job;
import jobs.JobImpl;
import jobs.JobScope;

import menuimpl.MenuItemWrapper;
import menuimpl.MenuModel;
import menuimpl.MenuWrapper;

import menuitem.CompatMenuItem;

import records.RecordSource;

import report.BinaryImageInfo;

import sqlite.Statement;

import storage.ItemInsertionAdapter;
import storage.ItemStatement;
import storage.StoredItem;

import tasks.TaskExecutor;

import text.TextUtil;

// The four untyped slots hold different values depending on the constructor used.
public final class ActionModeCallbackHelper
    implements ActionModeCallback {
    /**
     * Shared singleton, set only by getInstance; every other constructor builds its own instance.
     */
    public static ActionModeCallbackHelper instance;
    public Object delegate;
    public Object context;
    public Object items;
    public Object menuMap;

    /**
     * Leaves all four slots null; buildRecord then fails unless the first three slots are assigned
     * directly.
     */
    public ActionModeCallbackHelper() {
    }

    /**
     * Action-mode adapter: delegate is the platform callback, context the Context, items the list
     * of mode wrappers, menuMap the menu-wrapper cache.
     */
    public ActionModeCallbackHelper(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.delegate = callback;
        this.items = new ArrayList();
        this.menuMap = new SimpleMap();
    }

    @Override
    public final boolean onCreateActionMode(SupportActionMode actionMode, MenuModel menu) {
        // Both wrappers come from caches, so create, prepare, click and destroy all hand the
        // platform callback the same ActionMode and Menu objects for one mode.
        return ((ActionMode.Callback) this.delegate).onCreateActionMode(getOrCreateActionMode(actionMode), getMenuWrapper(menu));
    }

    @Override
    public final boolean onPrepareActionMode(SupportActionMode actionMode, MenuModel menu) {
        return ((ActionMode.Callback) this.delegate).onPrepareActionMode(getOrCreateActionMode(actionMode), getMenuWrapper(menu));
    }

    @Override
    public final boolean onActionItemClicked(SupportActionMode actionMode, MenuItem item) {
        // Click items are wrapped afresh on each call, not cached; an item that is not a
        // CompatMenuItem throws ClassCastException here.
        return ((ActionMode.Callback) this.delegate).onActionItemClicked(getOrCreateActionMode(actionMode), new MenuItemWrapper((Context) this.context, (CompatMenuItem) item));
    }

    @Override
    public final void onDestroyActionMode(SupportActionMode actionMode) {
        ((ActionMode.Callback) this.delegate).onDestroyActionMode(getOrCreateActionMode(actionMode));
    }

    public final Menu getMenuWrapper(MenuModel menu) {
        // A null result means a cache miss. Each menu model gets exactly one wrapper, and entries
        // are never removed while this helper lives.
        Menu orDefault = (Menu) ((SimpleMap) this.menuMap).getOrDefault(menu, null);
        if (orDefault == null) {
            orDefault = new MenuWrapper((Context) this.context, menu);
            ((SimpleMap) this.menuMap).put(menu, orDefault);
        }
        return orDefault;
    }

    public final ActionModeWrapper getOrCreateActionMode(SupportActionMode actionMode) {
        int i2 = 0;
        // Matches by identity (==), not equals. The list only grows; even onDestroyActionMode
        // leaves the wrapper in place.
        for (int size = ((ArrayList) this.items).size(); i2 < size; i2++) {
            ActionModeWrapper mActionMode = (ActionModeWrapper) ((ArrayList) this.items).get(i2);
            if (mActionMode != null && mActionMode.wrapped == actionMode) {
                return mActionMode;
            }
        }
        ActionModeWrapper mActionMode2 = new ActionModeWrapper((Context) this.context, actionMode);
        ((ArrayList) this.items).add(mActionMode2);
        return mActionMode2;
    }

    public ActionModeCallbackHelper(Context appContext, TaskExecutor database) {
        // Trackers get the application context, so none of them holds on to the caller's context.
        Context context = appContext.getApplicationContext();
        this.delegate = new BatteryChargingTracker(context, database);
        this.context = new BatteryNotLowTracker(context, database);
        this.items = new NetworkStateTracker(context, database);
        this.menuMap = new StorageNotLowTracker(context, database);
    }

    public static synchronized ActionModeCallbackHelper getInstance(Context context, TaskExecutor
                                                                            database) {
        // Synchronized, so concurrent first calls build one instance. Later calls ignore their
        // arguments and return that first instance.
        if (ActionModeCallbackHelper.instance == null) {
            ActionModeCallbackHelper.instance = new ActionModeCallbackHelper(context, database);
        }
        return instance;
    }

    /**
     * Data-access layout: delegate is the database, context the insertion adapter, items statement
     * 0 used by deleteByName, menuMap statement 1 used by deleteAll.
     */
    public ActionModeCallbackHelper(SqlDatabase roomDB) {
        this.delegate = roomDB;
        this.context = new ItemInsertionAdapter(this, roomDB, 4);
        this.items = new ItemStatement(this, roomDB, 0);
        this.menuMap = new ItemStatement(this, roomDB, 1);
    }

    public void deleteAll() {
        ((SqlDatabase) this.delegate).assertNotMainThread();
        // The statement is acquired before the transaction and released after endTransaction. If
        // the update throws, setTransactionSuccessful is skipped and the transaction is not
        // committed.
        Statement acquire = ((SharedStatement) this.menuMap).acquire();
        ((SqlDatabase) this.delegate).beginTransaction();
        try {
            acquire.executeUpdateDelete();
            ((SqlDatabase) this.delegate).setTransactionSuccessful();
        } finally {
            ((SqlDatabase) this.delegate).endTransaction();
            ((SharedStatement) this.menuMap).release(acquire);
        }
    }

    public void deleteByName(String name) {
        ((SqlDatabase) this.delegate).assertNotMainThread();
        Statement acquire = ((SharedStatement) this.items).acquire();
        // A null name is bound as SQL NULL rather than as a string.
        if (name == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, name);
        }
        ((SqlDatabase) this.delegate).beginTransaction();
        try {
            acquire.executeUpdateDelete();
            ((SqlDatabase) this.delegate).setTransactionSuccessful();
        } finally {
            ((SqlDatabase) this.delegate).endTransaction();
            ((SharedStatement) this.items).release(acquire);
        }
    }

    public void insertItem(StoredItem item) {
        ((SqlDatabase) this.delegate).assertNotMainThread();
        ((SqlDatabase) this.delegate).beginTransaction();
        try {
            ((InsertionAdapter) this.context).insert(item);
            ((SqlDatabase) this.delegate).setTransactionSuccessful();
        } finally {
            ((SqlDatabase) this.delegate).endTransaction();
        }
    }

    /**
     * Plain value layout as read by buildRecord: baseAddress (Long), size (Long), name (String),
     * plus an optional String in menuMap.
     */
    public ActionModeCallbackHelper(Object delegate, Object context, Serializable items, Object menuMap) {
        this.delegate = delegate;
        this.context = context;
        this.items = items;
        this.menuMap = menuMap;
    }

    public ActionModeCallbackHelper(JobScope scope, CompletionCallback onComplete, MessageConsumer consumer) {
        UndeliveredHandler undelivered = UndeliveredHandler.INSTANCE;
        this.delegate = scope;
        this.context = consumer;
        OverflowPolicy overflow = OverflowPolicy.SUSPEND;
        // Capacity Integer.MAX_VALUE means trySend is not refused for lack of room. menuMap counts
        // messages handed to the channel.
        this.items = new BufferedChannel(Integer.MAX_VALUE, null);
        this.menuMap = new AtomicInteger(0);
        Job job = (Job) ((JobScope) this.delegate).getContext().get(ContextKeys.JOB);
        // A completion handler is registered only when the scope's context carries a Job.
        if (job != null) {
            ActorCompletionHandler handler = new ActorCompletionHandler(onComplete, this, undelivered, 0);
            ((JobImpl) job).invokeOnCompletion(handler);
        }
    }

    public final void sendToChannel(ActorMessage value) {
        try {
            // trySend never suspends. A closed channel rethrows its close cause, or
            // ChannelClosedException when it was closed without one.
            Object result = ((MessageChannel) this.items).trySend(value);
            boolean closed = result instanceof ClosedResult;
            Throwable cause = null;
            if (closed) {
                ClosedResult closedResult;
                if (closed) {
                    closedResult = (ClosedResult) result;
                } else {
                    closedResult = null;
                }
                if (closedResult != null) {
                    cause = closedResult.cause;
                }
                throw cause == null ? new ChannelClosedException("Channel was closed normally") : cause;
            }
            if (result instanceof FailedResult) {
                throw new IllegalStateException("Check failed.".toString());
            }
            // Only the send that finds the counter at 0 launches the consumer coroutine; later
            // sends just enqueue.
            if (((AtomicInteger) this.menuMap).getAndIncrement() == 0) {
                Builders.launch((JobScope) this.delegate, new ActorConsumeBlock(this, null));
            }
        } catch (Throwable thrown) {
            // Rethrows checked throwables unchanged, without wrapping. The call never returns, so
            // the throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    public final BinaryImageInfo buildRecord() {
        // Collects every missing required name before failing. With only size missing, the message
        // is "Missing required properties: size". menuMap may stay null.
        String str = "";
        if (((Long)delegate) == null) {
            str = String.valueOf(str).concat(" baseAddress");
        }
        if (((Long)context) == null) {
            str = String.valueOf(str).concat(" size");
        }
        if (((String)items) == null) {
            str = TextUtil.concat(str, " name");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(String.valueOf(str)));
        } else {
            return new BinaryImageInfo((Long)delegate, (Long)context, (String)items, (String)menuMap);
        }
    }

    public ActionModeCallbackHelper(RecordSource source) {
        // Record layout: two empty lists, EmptyMarker in menuMap, and the source in delegate.
        this.context = new ArrayList();
        this.items = new ArrayList();
        this.menuMap = EmptyMarker.INSTANCE;
        this.delegate = source;
    }

    public ActionModeCallbackHelper(Typeface tf, MetadataList emojiMetadata) {
        this.menuMap = tf;
        this.delegate = emojiMetadata;
        this.items = new MetadataNode(1024);
        FlatTable table = (MetadataList)this.delegate;
        // Field slot 6 is a vector; offset 0 means the field is absent, giving count 0. The vector
        // is found relative to where its offset is stored. If vectorStart is 100 and the int there
        // is 20, the length is read at 120.
        int offset = table.offset(6);
        int count;
        if (offset != 0) {
            int vectorStart = offset + table.position;
            int vector = table.buffer.getInt(vectorStart) + vectorStart;
            count = table.buffer.getInt(vector);
        } else {
            count = 0;
        }
        // Two chars per entry, so a supplementary codepoint fits as a surrogate pair. Entry i
        // writes at i*2: with 3 entries, 6 chars. A BMP codepoint leaves its second char '\0'.
        this.context = new char[count * 2];
        FlatTable table2 = (MetadataList)this.delegate;
        int offset2 = table2.offset(6);
        int count2;
        if (offset2 != 0) {
            int vectorStart = offset2 + table2.position;
            int vector = table2.buffer.getInt(vectorStart) + vectorStart;
            count2 = table2.buffer.getInt(vector);
        } else {
            count2 = 0;
        }
        int i = 0;
        while (i < count2) {
            EmojiEntry entry = new EmojiEntry(this, i);
            FlatTable item = entry.getMetadataItem();
            int codepointOffset = item.offset(4);
            // A missing codepoint field writes codepoint 0.
            Character.toChars(codepointOffset != 0 ? item.buffer.getInt(codepointOffset + item.position) : 0, (char[]) this.context, i * 2);
            // Entries with no codepoints are rejected; put indexes codepoints 0 through length-1
            // inclusive.
            Checks.checkArgument(entry.getCodepointsLength() > 0, "invalid metadata codepoint length");
            ((MetadataNode)this.items).put(entry, 0, entry.getCodepointsLength() - 1);
            ++i;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
