/*
 * BaseRenderer whose filters are a ConfigurableFilter followed by a PboRecorderFilter. initialize
 * creates them the first time the base class sees a surface creation or a size change.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.core.pipeline;

import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.BaseFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.ConfigurableFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.filters.PboRecorderFilter;
import com.tencent.qqlive.mediaplayer.VideoEditorRender.settings.ConfigProvider;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class StandardRenderer extends BaseRenderer {
    private BaseFilter firstFilter = null;
    private BaseFilter secondFilter = null;

    private int stageCount = 3;

    public StandardRenderer(int renderType, ConfigProvider config, RenderListener listener) {
        super(renderType, config, listener);
        // filters starts null, so the list is always created here, before initialize adds to it.
        if (this.filters == null) {
            this.filters = new ArrayList();
        }
    }

    /**
     * Appends both filters, copies them into activeFilters with setFilters, then sets initialized
     * so the base class does not call this again.
     */
    @Override
    protected void initialize() {
        this.firstFilter = new ConfigurableFilter(this.config);
        this.secondFilter = new PboRecorderFilter(this.config);
        this.filters.add(this.firstFilter);
        this.filters.add(this.secondFilter);
        setFilters(null);
        this.initialized = true;
    }

    @Override
    public void onSizeChanged (GL10 gl, int width, int height) {
        super.onSizeChanged(gl, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
    }
}
