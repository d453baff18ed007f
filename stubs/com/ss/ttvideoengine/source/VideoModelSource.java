// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine.source;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoModel;

public final class VideoModelSource {
    public final VideoModel videoModel;
    public final String vid;
    public final Resolution resolution;

    private VideoModelSource(Builder b) {
        videoModel = b.videoModel;
        vid = b.vid;
        resolution = b.resolution;
    }

    public static final class Builder {
        private VideoModel videoModel;
        private String vid;
        private Resolution resolution;

        public Builder setVideoModel(VideoModel videoModel) {
            this.videoModel = videoModel;
            return this;
        }

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder setResolution(Resolution resolution) {
            this.resolution = resolution;
            return this;
        }

        public VideoModelSource build() {
            return new VideoModelSource(this);
        }
    }
}
