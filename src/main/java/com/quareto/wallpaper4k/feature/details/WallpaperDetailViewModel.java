package com.quareto.wallpaper4k.feature.details;

import androidx.lifecycle.ViewModelKt;

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.WallpaperReporter;
import unnamed.WallpaperRepository;

/**
 * Holds only the repository and an event channel, with no screen state.
 */
public final class WallpaperDetailViewModel extends BaseViewModel {
    public final WallpaperRepository repository;
    public final SendChannel<Unit> events; // SendChannel → kênh gửi event
    public final Flow<Unit> sharedEvents; // Flow → chỉ để lắng nghe event

    public WallpaperDetailViewModel(WallpaperRepository repository) {
        this.repository = repository;
        // Both event fields wrap this one channel: one sends, one reads.
        Channel<Unit> eventFlow = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        this.events = eventFlow;
        this.sharedEvents = FlowKt.receiveAsFlow(eventFlow);
    }

    /** Reports the wallpaper; each answer sends one event. */
    public void reportWallpaper(int id) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new WallpaperReporter(this, id).report(continuation));
    }
}
