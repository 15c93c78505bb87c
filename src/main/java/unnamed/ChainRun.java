/*
 * Computes the layout properties of one chain of widgets in one orientation by walking from the
 * start widget to its end, following links only where two widgets point at each other. Each step
 * rebuilds the next and previous chain links, adds sizes and margins to running totals, and
 * collects match-constrained widgets, weights and optimization flags. The totals are never reset,
 * so ensureComputed guards the walk so it runs once.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Walks a chain of widgets and collects its sizes, margins and weights
 */
public class ChainRun {
    /**
     * Widget the walk starts from, which is the first widget of the chain whether or not it is
     * visible.
     */
    public ConstraintWidget chainStart;
    public int orientation;
    public int matchCount;
    public ArrayList<ConstraintWidget> matchedWidgets;
    /**
     * Counts every widget walked, gone ones included, while visibleCount skips widgets with
     * visibility 8.
     */
    public int passCount;
    public ConstraintWidget chainWidget;
    public int totalSize;
    public int totalMargins;
    public ConstraintWidget chainEnd;
    public int visibleCount;
    public float totalWeight = 0.0f;
    public boolean isWeighted;
    public boolean hasPositiveWeight;
    public boolean hasNegativeWeight;
    public boolean hasDimensionRatio;
    public boolean fillFirst;
    public ConstraintWidget headWidget;
    public ConstraintWidget previousWidget;
    public ConstraintWidget lastWidget;
    public ConstraintWidget firstMatch;

    public boolean computed;

    public boolean canOptimize;
    /**
     * Return true if the widget is visible and uses a match constraint
     * with default 0 or 3 in the given orientation
     */
    public static boolean isMatchConstrained(ConstraintWidget widget, int dimensionBehaviour) {
        // A widget with visibility 8 is never reported, whatever its dimension behaviour.
        if (widget.getVisibility() == 8) {
                return false;
        }
        if (widget.dimensionBehaviours[dimensionBehaviour]
                    == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                int matchConstraintDefault = widget.matchConstraintDefaults[dimensionBehaviour];
                // Default 2 is left out here, though computeChain still counts it in matchCount.
                if (matchConstraintDefault == 0
                        || matchConstraintDefault == 3) {
                        return true;
                }
            }
            return false;
    }

    public ChainRun(ConstraintWidget widget, int orientation, boolean group) {
        this.chainStart = widget;
        this.orientation = orientation;
        this.fillFirst = group;
    }

    /**
     * Compute the chain properties to determine how we should position the widgets
     * in it.
     */
    public final void computeChain() {
        // Anchors come in start/end pairs per orientation, so offset is the start anchor index and
        // offset + 1 is the end anchor index.
        int offset = orientation * 2;
        ConstraintWidget widget = chainStart;
        ConstraintWidget next = widget;
        boolean done = false;
        // Start with the canOptimize flag to true.
        this.canOptimize = true;
        while (!done) {
            passCount++;
            // Links are cleared on every widget walked, so links from an earlier layout do not
            // survive.
            widget.nextChainWidgets[orientation] = null;
            widget.previousChainWidgets[orientation] = null;
            if (widget.getVisibility() != 8) {
                visibleCount++;
                if (widget.getDimensionBehaviour(orientation)
                        != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    totalSize += widget.getWidgetSize(orientation);
                }
                // Margins of every visible widget are added here, and the outer two are taken off
                // after the loop. Example: fixed widgets of 100 and 50 with margin 8 on each side
                // give 182 in the loop and 166 at the end, while totalMargins stays 32.
                totalSize += widget.mListAnchors[offset].getMargin();
                totalSize += widget.mListAnchors[offset + 1].getMargin();

                totalMargins += widget.mListAnchors[offset].getMargin();
                totalMargins += widget.mListAnchors[offset + 1].getMargin();
                if (headWidget == null) {
                    headWidget = widget;
                }
                lastWidget = widget;
                if (widget.dimensionBehaviours[orientation]
                        == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    int matchConstraintDefault = widget.matchConstraintDefaults[orientation];
                    if (matchConstraintDefault == 0
                            || matchConstraintDefault == 3
                            || matchConstraintDefault == 2) {
                        matchCount++;
                        float weight = widget.mWeight[orientation];
                        // Only positive weights add to the total, so a weight of 0 or below adds
                        // nothing.
                        if (weight > 0) {
                            totalWeight += widget.mWeight[orientation];
                        }
                        if (isMatchConstrained(widget, orientation)) {
                            // A weight of exactly 0 counts as positive.
                            if (weight < 0) {
                                hasNegativeWeight = true;
                            } else {
                                hasPositiveWeight = true;
                            }
                            if (matchedWidgets == null) {
                                matchedWidgets = new ArrayList<>();
                            }
                            matchedWidgets.add(widget);
                        }
                        if (firstMatch == null) {
                            firstMatch = widget;
                        }
                        if (previousWidget != null) {
                            // Joins the last match-constrained widget to this one, skipping any
                            // fixed-size widgets between them.
                            previousWidget.previousChainWidgets[orientation] = widget;
                        }
                        previousWidget = widget;
                    }
                    // Chain optimizations are only applied when the match constraint default,
                    // minimum and maximum of the widget in this orientation are all 0.
                    if (orientation == 0) {
                        if (widget.mMatchConstraintDefaultWidth != 0) {
                            canOptimize = false;
                        } else if (widget.mMatchConstraintMinWidth != 0
                                || widget.mMatchConstraintMaxWidth != 0) {
                            canOptimize = false;
                        }
                    } else {
                        if (widget.mMatchConstraintDefaultHeight != 0) {
                            canOptimize = false;
                        } else if (widget.mMatchConstraintMinHeight != 0
                                || widget.mMatchConstraintMaxHeight != 0) {
                            canOptimize = false;
                        }
                    }
                    if (widget.mDimensionRatio != 0) {
                        // A dimensionRatio on a widget in a chain breaks optimizations.
                        canOptimize = false;
                        hasDimensionRatio = true;
                    }
                }
            }
            // next still holds the widget from the previous step, so this links it forward to the
            // current widget. On the first pass both are the start widget and no link is made.
            if (next != widget) {
                next.nextChainWidgets[orientation] = widget;
            }
            next = widget;
            // traverse the chain
            ConstraintAnchor targetAnchor = widget.mListAnchors[offset + 1].mTarget;
            if (targetAnchor != null) {
                widget = targetAnchor.mOwner;
                // The next widget belongs to the chain only if its start anchor targets the
                // current widget back, so a one-way connection ends the chain.
                if (widget.mListAnchors[offset].mTarget == null
                        || widget.mListAnchors[offset].mTarget.mOwner != next) {
                    widget = null;
                }
            } else {
                widget = null;
            }
            if (widget == null) {
                // When the walk stops, widget falls back to the last widget reached, and chainEnd
                // takes this value after the loop.
                widget = next;
                done = true;
            }
        }
        if (headWidget != null) {
            totalSize -= headWidget.mListAnchors[offset].getMargin();
        }
        if (lastWidget != null) {
            totalSize -= lastWidget.mListAnchors[offset + 1].getMargin();
        }
        chainEnd = widget;
        // Only a horizontal run with fillFirst set uses the end widget, and any other case uses
        // the start widget.
        if (orientation == 0 && fillFirst) {
            chainWidget = widget;
        } else {
            chainWidget = chainStart;
        }
        // Weighted only when the chain mixes negative weights with zero or positive weights.
        isWeighted = hasPositiveWeight && hasNegativeWeight;
    }

    public void ensureComputed() {
        // computeChain adds to the totals without resetting them, so calling it a second time
        // would double every count.
        if (!computed) {
            computeChain();
        }
        computed = true;
    }
}
