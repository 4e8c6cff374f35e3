/* Stand-in for the GalleryPick library (not served here): the picker's settings, written from the
 * app's calls. */
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Built with {@link Builder}. The system picker this stand-in opens cannot crop or take photos, so
 * the crop, camera and provider settings are kept but have no effect (the app turns crop off).
 */
public class GalleryConfig {

    private ImageLoader imageLoader;
    private IHandlerCallBack iHandlerCallBack;
    private String provider;
    private List<String> pathList = new ArrayList<>();
    private boolean multiSelect;
    private int maxSize = 9;
    private boolean crop;
    private float aspectRatioX;
    private float aspectRatioY;
    private int maxWidth;
    private int maxHeight;
    private boolean isShowCamera;
    private String filePath = "/Gallery/Pictures";

    private GalleryConfig() {
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    /** The pictures already picked; with multiSelect a new pick adds to them. */
    public List<String> getPathList() {
        return pathList;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /** Folder, under the app's cache folder, that picked pictures are copied into. */
    public String getFilePath() {
        return filePath;
    }

    public static class Builder {

        private final GalleryConfig config = new GalleryConfig();

        public Builder imageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        public Builder iHandlerCallBack(IHandlerCallBack iHandlerCallBack) {
            config.iHandlerCallBack = iHandlerCallBack;
            return this;
        }

        public Builder provider(String provider) {
            config.provider = provider;
            return this;
        }

        public Builder pathList(List<String> pathList) {
            config.pathList = pathList;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder multiSelect(boolean multiSelect, int maxSize) {
            config.multiSelect = multiSelect;
            config.maxSize = maxSize;
            return this;
        }

        /** Most pictures one pick may end with, those already picked included. */
        public Builder maxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder crop(boolean crop) {
            config.crop = crop;
            return this;
        }

        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            config.crop = crop;
            config.aspectRatioX = aspectRatioX;
            config.aspectRatioY = aspectRatioY;
            config.maxWidth = maxWidth;
            config.maxHeight = maxHeight;
            return this;
        }

        public Builder isShowCamera(boolean isShowCamera) {
            config.isShowCamera = isShowCamera;
            return this;
        }

        public Builder filePath(String filePath) {
            config.filePath = filePath;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
