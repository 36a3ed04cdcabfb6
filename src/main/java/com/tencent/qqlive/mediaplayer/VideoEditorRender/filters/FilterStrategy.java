/*
 * Turns an integer effect code into a list of newly created filter instances. A first switch maps
 * codes 1 to 19 to FilterType values and any other code to NONE. A second switch then adds the
 * filters for that type in the order they must run. The same list object is cleared and reused on
 * every call, so a list returned earlier changes when createFilters runs again.
 */
package com.tencent.qqlive.mediaplayer.VideoEditorRender.filters;

import com.tencent.qqlive.mediaplayer.VideoEditorRender.settings.ConfigProvider;

import java.util.ArrayList;
import java.util.List;

public class FilterStrategy {

    /**
     * Reused across calls; it is set to null when the code yields no type, and reallocated on the
     * next call.
     */
    private List<BaseFilter> filters = null;

    private enum FilterType {
        NONE,
        GRAYSCALE,  //灰度
        WHITE_BALANCE,  //白平衡
        SOBEL_EDGE_DETECTION,   //边缘检测
        HAZE,   //亮度
        SHARPENESS, //清晰度
        CONTRAST,   //对比度
        SATURATION, //饱和度
        PIXELATION, //像素化
        INVERT, //负片
        LOOKUP_AMATORKA,    //Amatorka
        BLEND_TWO_TEXTURE, //添加一个纹理
        COLOR_BLINDNESS,    //色盲模拟
        DALTONIZE,  //色盲矫正
        DCPDEHAZE,  //去雾效果
        ADDBLEND,
        MIXCANVAS,
        SINGLECANVAS,
        PBORECORDER,
        BEAUTIFY //美颜
    }

    //使用何种类型的滤镜
    public List<BaseFilter> createFilters(int filterType, ConfigProvider config) {
        // Clearing here also empties the list returned by the previous call, since the caller
        // holds the same object.
        if (filters == null) {
            filters = new ArrayList<>();
        }
        filters.clear();

        FilterType type = FilterType.NONE;
        // The codes follow these cases, not the enum's declared order; for example, 3 gives
        // WHITE_BALANCE and 2 gives SOBEL_EDGE_DETECTION. Codes such as 0 or 20 stay NONE.
        switch (filterType) {
        case 1:
            type = FilterType.GRAYSCALE;
            break;
        case 2:
            type = FilterType.SOBEL_EDGE_DETECTION;
            break;
        case 3:
            type = FilterType.WHITE_BALANCE;
            break;
        case 4:
            type = FilterType.HAZE;
            break;
        case 5:
            type = FilterType.SHARPENESS;
            break;
        case 6:
            type = FilterType.CONTRAST;
            break;
        case 7:
            type = FilterType.SATURATION;
            break;
        case 8:
            type = FilterType.PIXELATION;
            break;
        case 9:
            type = FilterType.INVERT;
            break;
        case 10:
            type = FilterType.LOOKUP_AMATORKA;
            break;
        case 11:
            type = FilterType.BLEND_TWO_TEXTURE;
            break;
        case 12:
            type = FilterType.COLOR_BLINDNESS;
            break;
        case 13:
            type = FilterType.DALTONIZE;
            break;
        case 14:
            type = FilterType.DCPDEHAZE;
            break;
        case 15:
            type = FilterType.ADDBLEND;
            break;
        case 16:
            type = FilterType.MIXCANVAS;
            break;
        case 17:
            type = FilterType.SINGLECANVAS;
            break;
        case 18:
            type = FilterType.PBORECORDER;
            break;
        case 19:
            type = FilterType.BEAUTIFY;
            break;
        default:
            break;
        }

        // Filters are added in drawing order, since in a chain each one reads the output of the
        // one before. For example, code 2 yields [GrayscaleFilter, EdgeFilter].
        switch (type) {
        // 灰度
        case GRAYSCALE: {
            GrayscaleFilter grayscaleFilter = new GrayscaleFilter(config);
            filters.add(grayscaleFilter);
            break;
        }
        // 灰度 + 边缘检测
        case SOBEL_EDGE_DETECTION: {
            filters.add(new GrayscaleFilter(config));
            EdgeFilter sobelFilter = new EdgeFilter(config);
            filters.add(sobelFilter);
            break;
        }
        // 白平衡
        case WHITE_BALANCE: {
            WhiteBalanceFilter whiteBalanceFilter = new WhiteBalanceFilter(config);
            filters.add(whiteBalanceFilter);
            break;
        }
        // 亮度
        case HAZE: {
            HazeFilter hazeFilter = new HazeFilter(config);
            filters.add(hazeFilter);
            break;
        }
        // 清晰度
        case SHARPENESS: {
            SharpnessFilter sharpnessFilter = new SharpnessFilter(config);
            filters.add(sharpnessFilter);
            break;
        }
        // 对比度
        case CONTRAST: {
            ContrastFilter contrastFilter = new ContrastFilter(config);
            filters.add(contrastFilter);
            break;
        }
        // 饱和度
        case SATURATION: {
            SaturationFilter saturationFilter = new SaturationFilter(config);
            filters.add(saturationFilter);
            break;
        }
        // 像素化 + 饱和度 + 对比度
        case PIXELATION: {
            PixelationFilter pixelationFilter = new PixelationFilter(config);
            filters.add(pixelationFilter);

            SaturationFilter saturationFilter = new SaturationFilter(config);
            filters.add(saturationFilter);

            ContrastFilter contrastFilter = new ContrastFilter(config);
            filters.add(contrastFilter);
            break;
        }
        // 反相
        case INVERT: {
            InvertFilter invertFilter = new InvertFilter(config);
            filters.add(invertFilter);
            break;
        }
        // Amatorka
        case LOOKUP_AMATORKA: {
            // LOOKUP_AMATORKA and ADDBLEND add nothing, so codes 10 and 15 return an empty list
            // rather than null.
            break;
        }
        case ADDBLEND:
        {
            break;
        }
        // 添加2个纹理
        case BLEND_TWO_TEXTURE: {
            filters.add(new GrayscaleFilter(config));
            filters.add(new EdgeFilter(config));
            filters.add(new LookupTextureFilter(config));
            break;
        }
        // 色盲模拟
        case COLOR_BLINDNESS: {
            ColorBlindnessFilter colorBlindnessFilter = new ColorBlindnessFilter(config);
            filters.add(colorBlindnessFilter);

            break;
        }
        // 色盲矫正
        case DALTONIZE: {
            DaltonizeFilter daltonizeFilter = new DaltonizeFilter(config);
            filters.add(daltonizeFilter);
            break;
        }
        // 去雾
        case DCPDEHAZE:
        {
            // Four passes for code 14, kept in this order because each reads the previous one's
            // output.
            filters.add(new DarkChannelFilter(config));
            filters.add(new DehazeFilter2(config));
            filters.add(new AirlightFilter(config));
            filters.add(new DehazeFilter(config));
            break;
        }
        case MIXCANVAS: {
            filters.add(new SubtitleOverlayFilter(config));
            CanvasBlendFilter canvasBlendFilter = new CanvasBlendFilter(config);
            filters.add(canvasBlendFilter);
            break;
        }
        case SINGLECANVAS: {
            filters.add(new SubtitleOverlayFilter(config));
            break;
        }
        case PBORECORDER: {
            filters.add(new PboRecorderFilter(config));
            break;
        }
        case BEAUTIFY: {
            filters.add(new GrayscaleFilter(config));
            filters.add(new EdgeFilter(config));
            // Five filters in all. When this list follows VideoLayerRender's base filter,
            // renderChain feeds the first PassThroughFilter the base filter's output instead of
            // EdgeFilter's, and the second copies the first.
            filters.add(new PassThroughFilter(config, 0));
            filters.add(new PassThroughFilter(config, 1));
            filters.add(new SkinSmoothFilter(config));
            break;
        }
        default:
            // Only NONE reaches this branch, because every other FilterType has a case; the caller
            // then gets null instead of a list.
            filters = null;
            break;
        }

        return filters;
    }
}
