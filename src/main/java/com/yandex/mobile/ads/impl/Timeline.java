/*
 * Holds a duration and a list of segments, each with an identifier and start and end times; the
 * class only stores these values and computes nothing.
 */
package com.yandex.mobile.ads.impl;

import java.util.List;

final class Timeline {

    public final long duration;
    public final List<Segment> segments;

    public static final class Segment {

        public final String id;
        public final long startTime;
        public final long endTime;

        public Segment(String id, long startTime, long endTime) {
            this.id = id;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    public Timeline(long duration, List<Segment> segments) {
        this.duration = duration;
        this.segments = segments;
    }
}
