/*
 * Blends the image in inputImageTexture back into the original on skin-colored pixels that are not
 * edges, then lifts every color channel with a log curve. The shader reads three inputs:
 * inputImageTexture (named bilateral), the original in inputImageTexture2, and an edge map in
 * inputImageTexture3. The blend strength comes from the smoothDegree uniform, whose location is
 * looked up once the program exists and which is queued before every draw.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.filters;

import android.opengl.GLES20;

import com.tencent.qqlive.mediaplayer.VideoEditorRender.settings.ConfigProvider;

public class SkinSmoothFilter extends ThreeInputFilter {

    /**
     * At 0 a matched skin pixel stays original, and at 1 it becomes the bilateral input. It stays
     * 0.5 because nothing in this class changes it.
     */
    private float smoothDegree;
    private int smoothDegreeLocation;

    public SkinSmoothFilter(ConfigProvider config) {
        // Worked numbers: with smoothDegree 0.5, origin 0.8 and bilateral 0.6, a matched pixel
        // becomes 0.5*(0.8-0.6)+0.6 = 0.7. The curve log(1+0.2x)/log(1.2) keeps 0 and 1 fixed and
        // maps 0.5 to about 0.52. Pixels that fail the edge or color test keep the original value
        // before the curve, and alpha is left uncurved.
        super(config, "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "varying highp vec2 textureCoordinate3;\n" +
                "\n" +
                "uniform sampler2D inputImageTexture; \n" +
                "uniform sampler2D inputImageTexture2; \n" +
                "uniform sampler2D inputImageTexture3;\n" +
                "uniform mediump float smoothDegree\n" +
                ";void main()\n" +
                "{\n" +
                "    highp vec4 bilateral = texture2D(inputImageTexture, textureCoordinate);\n" +
                "    highp vec4 origin = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                "    highp vec4 canny = texture2D(inputImageTexture3,textureCoordinate3);\n" +
                "    highp vec4 smooth;\n" +
                "    lowp float r = origin.r;\n" +
                "    lowp float g = origin.g; \n" +
                "    lowp float b = origin.b;\n" +
                "    if (canny.r < 0.2 && r > 0.3725 && g > 0.1568 && b > 0.0784 && r > b && (max(max(r, g), b) - min(min(r, g), b)) > 0.0588 && abs(r-g) > 0.0588) {\n" +
                "        smooth = (1.0 - smoothDegree) * (origin - bilateral) + bilateral;\n" +
                "    }\n" +
                "    else {\n" +
                "        smooth = origin;\n" +
                "    }\n" +
                "    smooth.r = log(1.0 + 0.2 * smooth.r)/log(1.2);\n" +
                "    smooth.g = log(1.0 + 0.2 * smooth.g)/log(1.2);\n" +
                "    smooth.b = log(1.0 + 0.2 * smooth.b)/log(1.2);\n" +
                "    gl_FragColor = smooth;\n" +
                "}\n");

        setRotation(Rotation.ROTATION_180, true, false);
        smoothDegree = 0.5f;
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // Queued on every draw; the call takes effect when pending tasks are next drained with
        // this program bound.
        setUniform1f(smoothDegreeLocation, smoothDegree);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // A uniform location can only be read once the program is linked, so it is taken here
        // rather than in the constructor.
        smoothDegreeLocation = GLES20.glGetUniformLocation(getProgram(), "smoothDegree");
    }
}
