package androidx.slidingpanelayout.widget

import android.app.Activity
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.window.layout.FoldingFeature
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

/**
 * Collects the window layout info of [activity] and applies each new folding feature to the
 * sliding pane layout of [observer]
 */
internal suspend fun layoutStateChangeCoroutine(
    observer: FoldingFeatureObserver,
    activity: Activity
) {
    // Layouts without a folding feature are dropped, so the last fold stays set rather than being
    // cleared; repeated equal folds are skipped, and a fold is ignored once the layout is gone.
    observer.windowInfoRepository.windowLayoutInfo(activity).mapNotNull { newLayoutInfo ->
        // First folding feature among the display features, if any
        newLayoutInfo.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
    }.distinctUntilChanged().collect { newFold ->
        // Store the new fold on the layout and animate its re-layout
        val slidingPaneLayout = observer.slidingPaneLayout ?: return@collect
        slidingPaneLayout.foldingFeature = newFold
        val transition = ChangeBounds().apply {
            duration = 300
            // Control points (0.2, 0) and (0, 1) give a quick start and a long, gentle settle.
            interpolator = PathInterpolatorCompat.create(0.2F, 0F, 0F, 1F)
        }
        // Must come before requestLayout so the bounds change is captured and animated.
        TransitionManager.beginDelayedTransition(slidingPaneLayout, transition)
        slidingPaneLayout.requestLayout()
    }
}
