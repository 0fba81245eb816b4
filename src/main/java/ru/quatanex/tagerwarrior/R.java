package ru.quatanex.tagerwarrior;

/** Автоматически сгенерированный класс. Не изменяйте! */
public final class R {

	/** Свойства */
	public static final class styleable {
		/** Свойства {@code HorisontalGallery}. */
		public static final int[] HorisontalGallery = {
				/** Атрибут {@code exampleString}. */
				R.attr.exampleString,
				/** Атрибут {@code exampleDimension}. */
				R.attr.exampleDimension,
				/** Атрибут {@code exampleColor}. */
				R.attr.exampleColor,
				/** Атрибут {@code exampleDrawable}. */
				R.attr.exampleDrawable };
		/**
		 * Этот символ является индексом в массиве {@link #HorisontalGallery}, 
		 * отсчитываемым с нуля, то есть {@code styleable.HorisontalGallery_exampleString} 
		 * отсылает к значению {@link #HorisontalGallery}.
		 * @attr name ru.quatanex.tagerwarrior:exampleString
		 */
		public static final int HorisontalGallery_exampleString = 0;
		/**
		 * Этот символ является индексом в массиве {@link #HorisontalGallery}, 
		 * отсчитываемым с нуля, то есть {@code styleable.HorisontalGallery_exampleColor} 
		 * отсылает к значению {@link #HorisontalGallery}.
		 * @attr name ru.quatanex.tagerwarrior:exampleColor
		 */
		public static final int HorisontalGallery_exampleColor = 2;
		/**
		 * Этот символ является индексом в массиве {@link #HorisontalGallery}, 
		 * отсчитываемым с нуля, то есть {@code styleable.HorisontalGallery_exampleDimension} 
		 * отсылает к значению {@link #HorisontalGallery}.
		 * @attr name ru.quatanex.tagerwarrior:exampleDimension
		 */
		public static final int HorisontalGallery_exampleDimension = 1;
		/**
		 * Этот символ является индексом в массиве {@link #HorisontalGallery}, 
		 * отсчитываемым с нуля, то есть {@code styleable.HorisontalGallery_exampleDrawable} 
		 * отсылает к значению {@link #HorisontalGallery}.
		 * @attr name ru.quatanex.tagerwarrior:exampleDrawable
		 */
		public static final int HorisontalGallery_exampleDrawable = 3;

	/** Свойства {@code Switch}. */
	public static final int[] Switch = {
		/** Атрибут {@code textSize}. */
		R.attr.textSize,
		/** Атрибут {@code borderColorOn}. */
		R.attr.borderColorOn,
		/** Атрибут {@code borderColorOff}. */
		R.attr.borderColorOff,
		/** Атрибут {@code borderThickness}. */
		R.attr.borderThickness,
		/** Атрибут {@code backgroundColorOn}. */
		R.attr.backgroundColorOn,
		/** Атрибут {@code backgroundColorOff}. */
		R.attr.backgroundColorOff,
		/** Атрибут {@code thumbColorOn}. */
		R.attr.thumbColorOn,
		/** Атрибут {@code thumbColorOff}. */
		R.attr.thumbColorOff,
		/** Атрибут {@code thumbPadding}. */
		R.attr.thumbPadding,
		/** Атрибут {@code offText}. */
		R.attr.offText,
		/** Атрибут {@code onText}. */
		R.attr.onText,
		/** Атрибут {@code offTextColor}. */
		R.attr.offTextColor,
		/** Атрибут {@code onTextColor}. */
		R.attr.onTextColor };
	/**
		* Этот символ является индексом в массиве {@link #Switch}, 
		* отсчитываемым с нуля, то есть {@code styleable.Switch_textSize} 
		* отсылает к значению {@link #Switch}.
		* @attr name ru.quatanex.tagerwarrior:textSize
		*/
		public static final int Switch_textSize = 0;
		/**
		 * Этот символ является индексом в массиве {@link #Switch}, 
		 * отсчитываемым с нуля, то есть {@code styleable.Switch_borderColorOn} 
		 * отсылает к значению {@link #Switch}.
		 * @attr name ru.quatanex.tagerwarrior:borderColorOn
		 */
		public static final int Switch_borderColorOn = 1;
		/**
		 * Этот символ является индексом в массиве {@link #Switch}, 
		 * отсчитываемым с нуля, то есть {@code styleable.Switch_borderColorOff} 
		 * отсылает к значению {@link #Switch}.
		 * @attr name ru.quatanex.tagerwarrior:borderColorOff
		 */
		public static final int Switch_borderColorOff = 2;
		/**
		 * Этот символ является индексом в массиве {@link #Switch}, 
		 * отсчитываемым с нуля, то есть {@code styleable.Switch_borderThickness} 
		 * отсылает к значению {@link #Switch}.
		 * @attr name ru.quatanex.tagerwarrior:borderThickness
		 */
		public static final int Switch_borderThickness = 3;
		/**
		 * Этот символ является индексом в массиве {@link #Switch}, 
		 * отсчитываемым с нуля, то есть {@code styleable.Switch_backgroundColorOn} 
		 * отсылает к значению {@link #Switch}.
		 * @attr name ru.quatanex.tagerwarrior:backgroundColorOn
		 */
		public static final int Switch_backgroundColorOn = 4;
		/**
		 * Этот символ является индексом в массиве {@link #Switch}, 
		 * отсчитываемым с нуля, то есть {@code styleable.Switch_backgroundColorOff} 
		 * отсылает к значению {@link #Switch}.
		 * @attr name ru.quatanex.tagerwarrior:backgroundColorOff
		 */
		public static final int Switch_backgroundColorOff = 5;
		/**
		 * Этот символ является индексом в массиве {@link #Switch}, 
		 * отсчитываемым с нуля, то есть {@code styleable.Switch_thumbColorOn} 
		 * отсылает к значению {@link #Switch}.
		 * @attr name ru.quatanex.tagerwarrior:thumbColorOn
		 */
		public static final int Switch_thumbColorOn = 6;
		/**
		 * Этот символ является индексом в массиве {@link #Switch}, 
		 * отсчитываемым с нуля, то есть {@code styleable.Switch_thumbColorOff} 
		 * отсылает к значению {@link #Switch}.
		 * @attr name ru.quatanex.tagerwarrior:thumbColorOff
		 */
		public static final int Switch_thumbColorOff = 7;
		/**
		 * Этот символ является индексом в массиве {@link #Switch}, 
		 * отсчитываемым с нуля, то есть {@code styleable.Switch_thumbPadding} 
		 * отсылает к значению {@link #Switch}.
		 * @attr name ru.quatanex.tagerwarrior:thumbPadding
		 */
		public static final int Switch_thumbPadding = 8;
		/**
		 * Этот символ является индексом в массиве {@link #Switch}, 
		 * отсчитываемым с нуля, то есть {@code styleable.Switch_offText} 
		 * отсылает к значению {@link #Switch}.
		 * @attr name ru.quatanex.tagerwarrior:offText
		 */
		public static final int Switch_offText = 9;
		/**
		 * Этот символ является индексом в массиве {@link #Switch}, 
		 * отсчитываемым с нуля, то есть {@code styleable.Switch_onText} 
		 * отсылает к значению {@link #Switch}.
		 * @attr name ru.quatanex.tagerwarrior:onText
		 */
		public static final int Switch_onText = 10;
		/**
		 * Этот символ является индексом в массиве {@link #Switch}, 
		 * отсчитываемым с нуля, то есть {@code styleable.Switch_offTextColor} 
		 * отсылает к значению {@link #Switch}.
		 * @attr name ru.quatanex.tagerwarrior:offTextColor
		 */
		public static final int Switch_offTextColor = 11;
		/**
		 * Этот символ является индексом в массиве {@link #Switch}, 
		 * отсчитываемым с нуля, то есть {@code styleable.Switch_onTextColor} 
		 * отсылает к значению {@link #Switch}.
		 * @attr name ru.quatanex.tagerwarrior:onTextColor
		 */
		public static final int Switch_onTextColor = 12;

	/** Свойства {@code TransparentPanelLayout}. */
	public static final int[] TransparentPanelLayout = {
		/** Атрибут {@code edgeOpacity}. */
		R.attr.edgeOpacity,
		/** Атрибут {@code isCenterOnLeft}. */
		R.attr.isCenterOnLeft,
		/** Атрибут {@code topSpace}. */
		R.attr.topSpace,
		/** Атрибут {@code bottomSpace}. */
		R.attr.bottomSpace,
		/** Атрибут {@code topSpacePercentage}. */
		R.attr.topSpacePercentage,
		/** Атрибут {@code bottomSpacePercentage}. */
		R.attr.bottomSpacePercentage,
		/** Атрибут {@code usePercentage}. */
		R.attr.usePercentage };
	/**
		* Этот символ является индексом в массиве {@link #TransparentPanelLayout}, 
		* отсчитываемым с нуля, то есть {@code styleable.TransparentPanelLayout_edgeOpacity} 
		* отсылает к значению {@link #TransparentPanelLayout}.
		* @attr name ru.quatanex.tagerwarrior:edgeOpacity
		*/
		public static final int TransparentPanelLayout_edgeOpacity = 0;
		/**
		 * Этот символ является индексом в массиве {@link #TransparentPanelLayout}, 
		 * отсчитываемым с нуля, то есть {@code styleable.TransparentPanelLayout_isCenterOnLeft} 
		 * отсылает к значению {@link #TransparentPanelLayout}.
		 * @attr name ru.quatanex.tagerwarrior:isCenterOnLeft
		 */
		public static final int TransparentPanelLayout_isCenterOnLeft = 1;
		/**
		 * Этот символ является индексом в массиве {@link #TransparentPanelLayout}, 
		 * отсчитываемым с нуля, то есть {@code styleable.TransparentPanelLayout_topSpace} 
		 * отсылает к значению {@link #TransparentPanelLayout}.
		 * @attr name ru.quatanex.tagerwarrior:topSpace
		 */
		public static final int TransparentPanelLayout_topSpace = 2;
		/**
		 * Этот символ является индексом в массиве {@link #TransparentPanelLayout}, 
		 * отсчитываемым с нуля, то есть {@code styleable.TransparentPanelLayout_bottomSpace} 
		 * отсылает к значению {@link #TransparentPanelLayout}.
		 * @attr name ru.quatanex.tagerwarrior:bottomSpace
		 */
		public static final int TransparentPanelLayout_bottomSpace = 3;
		/**
		 * Этот символ является индексом в массиве {@link #TransparentPanelLayout}, 
		 * отсчитываемым с нуля, то есть {@code styleable.TransparentPanelLayout_topSpacePercentage} 
		 * отсылает к значению {@link #TransparentPanelLayout}.
		 * @attr name ru.quatanex.tagerwarrior:topSpacePercentage
		 */
		public static final int TransparentPanelLayout_topSpacePercentage = 4;
		/**
		 * Этот символ является индексом в массиве {@link #TransparentPanelLayout}, 
		 * отсчитываемым с нуля, то есть {@code styleable.TransparentPanelLayout_bottomSpacePercentage} 
		 * отсылает к значению {@link #TransparentPanelLayout}.
		 * @attr name ru.quatanex.tagerwarrior:bottomSpacePercentage
		 */
		public static final int TransparentPanelLayout_bottomSpacePercentage = 5;
		/**
		 * Этот символ является индексом в массиве {@link #TransparentPanelLayout}, 
		 * отсчитываемым с нуля, то есть {@code styleable.TransparentPanelLayout_usePercentage} 
		 * отсылает к значению {@link #TransparentPanelLayout}.
		 * @attr name ru.quatanex.tagerwarrior:usePercentage
		 */
		public static final int TransparentPanelLayout_usePercentage = 6;

	/** Свойства  {@code SeekBar}. */
	public static final int[] SeekBar = {
		/** Атрибут {@code seekBarHeight}. */
		R.attr.seekBarHeight,
		/** Атрибут {@code defaultColor}. */
		R.attr.defaultColor,
		/** Атрибут {@code progressColor}. */
		R.attr.progressColor,
		/** Атрибут {@code isRightBubbleVisible}. */
		R.attr.isRightBubbleVisible,
		/** Атрибут {@code isLeftBubbleVisible}. */
		R.attr.isLeftBubbleVisible,
		/** Атрибут {@code thumbRadius}. */
		R.attr.thumbRadius,
		/** Атрибут {@code maxValue}. */
		R.attr.maxValue,
		/** Атрибут {@code minValue}. */
		R.attr.minValue,
		/** Атрибут {@code value}. */
		R.attr.value,
		/** Атрибут {@code step}. */
		R.attr.step,
		/** Атрибут {@code title}. */
		R.attr.title,
		/** Атрибут {@code titleSize}. */
		R.attr.titleSize,
		/** Атрибут {@code titleFont}. */
		R.attr.titleFont,
		/** Атрибут {@code titleColor}. */
		R.attr.titleColor,
		/** Атрибут {@code titleAlignment}. */
		R.attr.titleAlignment,
		/** Атрибут {@code scaleTextSize}. */
		R.attr.scaleTextSize,
		/** Атрибут {@code scaleFont}. */
		R.attr.scaleFont,
		/** Атрибут {@code scaleTextColor}. */
		R.attr.scaleTextColor,
		/** Атрибут {@code bubbleTextSize}. */
		R.attr.bubbleTextSize,
		/** Атрибут {@code bubbleFont}. */
		R.attr.bubbleFont,
		/** Атрибут {@code bubbleTextColor}. */
		R.attr.bubbleTextColor,
		/** Атрибут {@code bubbleScale}. */
		R.attr.bubbleScale };
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_seekBarHeight} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:seekBarHeight
		 */
		public static final int SeekBar_seekBarHeight = 0;
	/**
		* Этот символ является индексом в массиве {@link #SeekBar}, 
		* отсчитываемым с нуля, то есть {@code styleable.SeekBar_defaultColor} 
		* отсылает к значению {@link #SeekBar}.
		* @attr name ru.quatanex.tagerwarrior:defaultColor
		*/
		public static final int SeekBar_defaultColor = 1;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_progressColor} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:progressColor
		 */
		public static final int SeekBar_progressColor = 2;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_isRightBubbleVisible} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:isRightBubbleVisible
		 */
		public static final int SeekBar_isRightBubbleVisible = 3;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_isLeftBubbleVisible} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:isLeftBubbleVisible
		 */
		public static final int SeekBar_isLeftBubbleVisible = 4;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_thumbRadius} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:thumbRadius
		 */
		public static final int SeekBar_thumbRadius = 5;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_maxValue} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:maxValue
		 */
		public static final int SeekBar_maxValue = 6;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_minValue} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:minValue
		 */
		public static final int SeekBar_minValue = 7;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_value} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:value
		 */
		public static final int SeekBar_value = 8;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_step} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:step
		 */
		public static final int SeekBar_step = 9;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_title} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:title
		 */
		public static final int SeekBar_title = 10;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_titleSize} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:titleSize
		 */
		public static final int SeekBar_titleSize = 11;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_titleFont} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:titleFont
		 */
		public static final int SeekBar_titleFont = 12;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_titleColor} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:titleColor
		 */
		public static final int SeekBar_titleColor = 13;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_titleAlignment} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:titleAlignment
		 */
		public static final int SeekBar_titleAlignment = 14;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_scaleTextSize} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:scaleTextSize
		 */
		public static final int SeekBar_scaleTextSize = 15;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_scaleFont} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:scaleFont
		 */
		public static final int SeekBar_scaleFont = 16;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_scaleTextColor} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:scaleTextColor
		 */
		public static final int SeekBar_scaleTextColor = 17;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_bubbleTextSize} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:bubbleTextSize
		 */
		public static final int SeekBar_bubbleTextSize = 18;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_bubbleFont} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:bubbleFont
		 */
		public static final int SeekBar_bubbleFont = 19;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_bubbleTextColor} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:bubbleTextColor
		 */
		public static final int SeekBar_bubbleTextColor = 20;
		/**
		 * Этот символ является индексом в массиве {@link #SeekBar}, 
		 * отсчитываемым с нуля, то есть {@code styleable.SeekBar_bubbleScale} 
		 * отсылает к значению {@link #SeekBar}.
		 * @attr name ru.quatanex.tagerwarrior:bubbleScale
		 */
		public static final int SeekBar_bubbleScale = 21;

	/** Свойства  {@code FixedAspectRatioFrameLayout} */
	public static final int[] FixedAspectRatioFrameLayout = {
		/** Attribute {@code aspectRatioWidth}. */
		R.attr.aspectRatioWidth,
		/** Attribute {@code aspectRatioHeight}. */
		R.attr.aspectRatioHeight };
	/**
		* Этот символ является индексом в массиве {@link #FixedAspectRatioFrameLayout}, 
		* отсчитываемым с нуля, то есть {@code styleable.FixedAspectRatioFrameLayout_aspectRatioWidth} 
		* отсылает к значению {@link #FixedAspectRatioFrameLayout}.
		* @attr name ru.quatanex.tagerwarrior:aspectRatioWidth
		*/
		public static final int FixedAspectRatioFrameLayout_aspectRatioWidth = 0;
		/**
		 * Этот символ является индексом в массиве {@link #FixedAspectRatioFrameLayout}, 
		 * отсчитываемым с нуля, то есть {@code styleable.FixedAspectRatioFrameLayout_aspectRatioHeight} 
		 * отсылает к значению {@link #FixedAspectRatioFrameLayout}.
		 * @attr name ru.quatanex.tagerwarrior:aspectRatioHeight
		 */
		public static final int FixedAspectRatioFrameLayout_aspectRatioHeight = 1;

		/** Свойства  {@code CircularImageView}. */
		public static final int[] CircularImageView = {
				R.attr.civ_border,
				R.attr.civ_borderColor,
				R.attr.civ_borderWidth,
				R.attr.civ_imageBackground,
				R.attr.civ_imageBackgroundColor,
				R.attr.civ_selector,
				R.attr.civ_selectorColor,
				R.attr.civ_selectorStrokeColor,
				R.attr.civ_selectorStrokeWidth,
				R.attr.civ_shadow,
				R.attr.civ_shadowRadius,
				R.attr.civ_shadowDx,
				R.attr.civ_shadowDy,
				R.attr.civ_shadowColor,
				R.attr.civ_hasText,
				R.attr.civ_text,
				R.attr.civ_textColor,
				R.attr.civ_textSize,
			};
		
			/**Свойства  {@code CircularImageViewStyle}*/
		public static final int[] CircularImageViewStyle = {
			/** Атрибут {@code circularImageViewDefault}. */
			R.attr.circularImageViewDefault };
		
		
			/**
		* Этот символ является индексом в массиве {@link #CircularImageViewStyle}, 
		* отсчитываемым с нуля, то есть {@code styleable.CircularImageViewStyle_circularImageViewDefault} 
		* отсылает к значению {@link #CircularImageViewStyle}.
		* @attr name ru.quatanex.tagerwarrior:circularImageViewDefault
		*/
		public static final int CircularImageViewStyle_circularImageViewDefault = 0;
		/**
		 * Этот символ является индексом в массиве {@link #CircularImageView}, 
		 * отсчитываемым с нуля, то есть {@code styleable.CircularImageView_civ_border} 
		 * отсылает к значению {@link #CircularImageView}.
		 * @attr name ru.quatanex.tagerwarrior:civ_border
		 */
		public static final int CircularImageView_civ_border = 0;
		/**
		 * Этот символ является индексом в массиве {@link #CircularImageView}, 
		 * отсчитываемым с нуля, то есть {@code styleable.CircularImageView_civ_borderColor} 
		 * отсылает к значению {@link #CircularImageView}.
		 * @attr name ru.quatanex.tagerwarrior:civ_borderColor
		 */
		public static final int CircularImageView_civ_borderColor = 1;
		/**
		 * Этот символ является индексом в массиве {@link #CircularImageView}, 
		 * отсчитываемым с нуля, то есть {@code styleable.CircularImageView_civ_borderWidth} 
		 * отсылает к значению {@link #CircularImageView}.
		 * @attr name ru.quatanex.tagerwarrior:civ_borderWidth
		 */
		public static final int CircularImageView_civ_borderWidth = 2;
		/**
		 * Фон изображения.
		 */
		public static final int CircularImageView_civ_imageBackground = 3;
		/**
		 * Цвет фона изображения.
		 */
		public static final int CircularImageView_civ_imageBackgroundColor = 4;		
				/**
		 * включить/выключить эффект выделения.
		 */
		public static final int CircularImageView_civ_selector = 5;
		/**
		 * цвет выеделения .
		 */
		public static final int CircularImageView_civ_selectorColor = 6;
		/**
		 * цвет растушевки выделения .
		 */
		public static final int CircularImageView_civ_selectorStrokeColor = 7;
		/**
		 * толщина растушевки выделения .
		 */
		public static final int CircularImageView_civ_selectorStrokeWidth = 8;
		
		/**
		* Этот символ является индексом в массиве {@link #CircularImageView}, 
		* отсчитываемым с нуля, то есть {@code styleable.CircularImageView_civ_shadow} 
		* отсылает к значению {@link #CircularImageView}.
		* Устанавливает значение тени.
		* @attr name ru.quatanex.tagerwarrior:civ_shadow
		*/
		public static final int CircularImageView_civ_shadow = 9;
		
		/**
		* Этот символ является индексом в массиве {@link #CircularImageView}, 
		* отсчитываемым с нуля, то есть {@code styleable.CircularImageView_civ_shadowRadius} 
		* отсылает к значению {@link #CircularImageView}.
		* Размер пятна тени.
		* @attr name ru.quatanex.tagerwarrior:civ_shadowRadius
		*/
		public static final int CircularImageView_civ_shadowRadius = 10;
		/**
		* Этот символ является индексом в массиве {@link #CircularImageView}, 
		* отсчитываемым с нуля, то есть {@code styleable.CircularImageView_civ_shadowDx} 
		* отсылает к значению {@link #CircularImageView}.
		* Сдвиг тени по X.
		* @attr name ru.quatanex.tagerwarrior:civ_shadowDx
		*/
		public static final int CircularImageView_civ_shadowDx = 11;
		/**
		* Этот символ является индексом в массиве {@link #CircularImageView}, 
		* отсчитываемым с нуля, то есть {@code styleable.CircularImageView_civ_shadowDy} 
		* отсылает к значению {@link #CircularImageView}.
		* Сдвиг тени по Y.
		* @attr name ru.quatanex.tagerwarrior:civ_shadowDy
		*/
		public static final int CircularImageView_civ_shadowDy = 12;
		
		/**
		* Этот символ является индексом в массиве {@link #CircularImageView}, 
		* отсчитываемым с нуля, то есть {@code styleable.CircularImageView_civ_shadowColor} 
		* отсылает к значению {@link #CircularImageView}.
		* Цвет тени.
		* @attr name ru.quatanex.tagerwarrior:civ_shadowColor
		*/
		public static final int CircularImageView_civ_shadowColor = 13;
		/**
		 * Отображать ли текст.
		 */
		public static final int CircularImageView_civ_hasText = 14;
		/**
		 * Определяет текст, который должен появиться.
		 */
		public static final int CircularImageView_civ_text = 15;
		/**
		 * Цвет текста.
		 */
		public static final int CircularImageView_civ_textColor = 16;
		/**
		 * Размер текста.
		 */
		public static final int CircularImageView_civ_textSize = 17;


	/** Свойства {@code AutoResizeTextView}. */
	public static final int[] AutoResizeTextView = {
		};
		
	/** Свойства {@code Chart}. */
	public static final int[] Chart = {
		/** Attribute {@code horizontalGridLineColor}. */
		R.attr.horizontalGridLineColor,
		/** Attribute {@code horizontalGridLineWidth}. */
		R.attr.horizontalGridLineWidth,

		/** Attribute {@code textSize}. */
		R.attr.textSize,
		/** Attribute {@code paddingInnerLeft}. */
		R.attr.paddingInnerLeft,
		/** Attribute {@code paddingInnerRight}. */
		R.attr.paddingInnerRight,
		/** Attribute {@code dotRadius}. */
		R.attr.dotRadius,
		/** Attribute {@code lineWidth}. */
		R.attr.lineWidth,
		/** Attribute {@code textColor}. */
		R.attr.textColor,
		};
		

	/** Значения  {@code Chart_horizontalGridLineColor} */
	public static final int Chart_horizontalGridLineColor = 0;
		
	/** Значения  {@code Chart_horizontalGridLineWidth} */
	public static final int Chart_horizontalGridLineWidth = 1;

	/** Значения  {@code Chart_textSize} */
	public static final int Chart_textSize = 2;

	/** Значения  {@code Chart_paddingInnerLeft} */
	public static final int Chart_paddingInnerLeft = 3;
		
	/** Значения  {@code Chart_paddingInnerRight} */
	public static final int Chart_paddingInnerRight = 4;
	
	/** Значения  {@code Chart_dotRadius} */
	public static final int Chart_dotRadius = 5;

	/** Значения  {@code Chart_lineWidth} */
	public static final int Chart_lineWidth = 6;
		
	/** Значения  {@code Chart_textColor} */
	public static final int Chart_textColor = 7;
	
	/** Свойства {@code CircleDiagram}. */
	public static final int[] CircleDiagram = {
		/** Attribute {@code text}. */
		R.attr.text, 
		/** Attribute {@code textColor}. */
		R.attr.textColor, 
		/** Attribute {@code fontSize}. */
		R.attr.fontSize,
		/** Attribute {@code textFont}. */
		R.attr.textFont,
		/** Attribute {@code arcThickness}. */
		R.attr.arcThickness,
		/** Attribute {@code arcPadding}. */
		R.attr.arcPadding,
		};

	/** Значения  {@code CircleDiagram_text} */
	public static final int CircleDiagram_text = 0;
		
	/** Значения  {@code CircleDiagram_textColor} */
	public static final int CircleDiagram_textColor = 1;

	/** Значения  {@code CircleDiagram_fontSize} */
	public static final int CircleDiagram_fontSize = 2;

	/** Значения  {@code CircleDiagram_textFont} */
	public static final int CircleDiagram_textFont = 3;
			
	/** Значения  {@code CircleDiagram_arcThickness} */
	public static final int CircleDiagram_arcThickness = 4;

	/** Значения  {@code CircleDiagram_arcPadding} */
	public static final int CircleDiagram_arcPadding = 5;

		
	/** Свойства {@code CenteredItemsScrollableLayout}. */
	public static final int[] CenteredItemsScrollableLayout = {
		/** Attribute {@code rowHeight}. */
		R.attr.rowHeight, 

		/** Attribute {@code edgeOpacity}. */
		R.attr.edgeOpacity,
		};

	/** Значения  {@code CenteredItemsScrollableLayout_rowHeight} */
	public static final int CenteredItemsScrollableLayout_rowHeight = 0;
		
	/** Значения  {@code CenteredItemsScrollableLayout_edgeOpacity} */
	public static final int CenteredItemsScrollableLayout_edgeOpacity = 1;

		/** Свойства {@code CircleView}. */
	public static final int[] CircleView = {
		/** Attribute {@code backgroundColor}. */
		R.attr.backgroundColor, 
		};

	/** Значения  {@code CircleView_backgroundColor} */
	public static final int CircleView_backgroundColor = 0;
		
	}

	/** Атрибуты */
	public static final class attr {
		/**
		 * Высота строки для CenteredItemsScrollableLayout.
		 */
		public static final int rowHeight = 0x7f010000;
		/**
		 * Размер текста.
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#Chart_textSize
		 */
		public static final int textSize = 0x7f010003;
		/**
		 * Цвет "Горизонтальной линии сетки".
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#Chart_horizontalGridLineColor
		 */
		public static final int horizontalGridLineColor = 0x7f010001;
		/**
		 * Толщина "Горизонтальной линии сетки".
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#Chart_horizontalGridLineWidth
		 */
		public static final int horizontalGridLineWidth = 0x7f010002;
		/**
		 * Внутренний отступ слева.
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#Chart_paddingInnerLeft
		 */
		public static final int paddingInnerLeft = 0x7f010004;
		/**
		 * Внутренний отступ справа.
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#Chart_paddingInnerRight
		 */
		public static final int paddingInnerRight = 0x7f010005;
		/**
		 * Радиус точки.
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#Chart_dotRadius
		 */
		public static final int dotRadius = 0x7f010006;
		/**
		 * Толщина линии.
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#Chart_lineWidth
		 */
		public static final int lineWidth = 0x7f010007;

		/**
		 * Непрозрачность краев.
		 */
		public static final int edgeOpacity = 0x7f01004a;		
		/**
		 * Шрифт текста.
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#CircleDiagram_textFont
		 */
		public static final int textFont = 0x7f01000b;
		/**
		 * Размер шрифта.
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#CircleDiagram_fontSize
		 */
		public static final int fontSize = 0x7f01000a;
		/**
		 * Текст.
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#CircleDiagram_text
		 */
		public static final int text = 0x7f010008;
		/**
		 * Цвет текста.
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#Chart_textColor
		 */
		public static final int textColor = 0x7f010009;
		/**
		 * Толщина дуги.
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#CircleDiagram_arcThickness
		 */
		public static final int arcThickness = 0x7f01000c;
		/**
		 * Отступ дуги.
		 * @attr ref ru.quatanex.tagerwarrior.R.styleable#CircleDiagram_arcPadding
		 */
		public static final int arcPadding = 0x7f01000d;
		/**
		 * Ширина в соотношении сторон.
		 */
		public static final int aspectRatioWidth = 0x7f010022;
		/**
		 * Высота в соотношении сторон.
		 */
		public static final int aspectRatioHeight = 0x7f010023;
		/** Цвет фона.
		 */
		public static final int backgroundColor = 0x7f01000e;
		
		/**Стиль {@code CircularImageView} по умолчанию */
		public static final int circularImageViewDefault = 0x7f010021;
		/**
		 * Включить обрамление вокруг круга.
		 */
		public static final int civ_border = 0x7f01000f;
		/**
		 * ширина обрамления вокруг круга.
		 */
		public static final int civ_borderWidth = 0x7f010011;
		/**
		 * цвет обрамления вокруг круга.
		 */
		public static final int civ_borderColor = 0x7f010010;		
		/**
		 * Фон изображения.
		 */
		public static final int civ_imageBackground = 0x7f010012;
		/**
		 * Цвет фона изображения.
		 */
		public static final int civ_imageBackgroundColor = 0x7f010013;		
		/**
		 * включить/выключить эффект выделения.
		 */
		public static final int civ_selector = 0x7f010014;
		/**
		 * цвет выеделения .
		 */
		public static final int civ_selectorColor = 0x7f010015;
		/**
		 * цвет растушевки выделения .
		 */
		public static final int civ_selectorStrokeColor = 0x7f010016;
		/**
		 * толщина растушевки выделения .
		 */
		public static final int civ_selectorStrokeWidth = 0x7f010017;
		/**
		 * Устанавливает значение тени.
		 */
		public static final int civ_shadow = 0x7f010018;
		/**
		 * Размер пятна тени.
		 */
		public static final int civ_shadowRadius = 0x7f010019;
		/**
		 * Сдвиг тени по Y.
		 */
		public static final int civ_shadowDy = 0x7f01001b;
		/**
		 * Сдвиг тени по X.
		 */
		public static final int civ_shadowDx = 0x7f01001a;
		/**
		 * Цвет тени.
		 */
		public static final int civ_shadowColor = 0x7f01001c;
		/**
		 * Отображать ли текст.
		 */
		public static final int civ_hasText = 0x7f01001d;
		/**
		 * Определяет текст, который должен появиться.
		 */
		public static final int civ_text = 0x7f01001e;
		/**
		 * Цвет текста.
		 */
		public static final int civ_textColor = 0x7f01001f;
		/**
		 * Размер текста.
		 */
		public static final int civ_textSize = 0x7f010020;
				
	/**
		 * Высота сиздбара.
		 */
		public static final int seekBarHeight = 0x7f010028;		
		/**
		 * Цвет сиздбара.
		 */
		public static final int defaultColor = 0x7f010029;		
		/**
		 * Цвет прогресса.
		 */
		public static final int progressColor = 0x7f01002a;		
		/**
		 * Отображается ли правый баунд.
		 */
		public static final int isRightBubbleVisible = 0x7f01002b;		
		/**
		 * Отображается ли леыый баунд.
		 */
		public static final int isLeftBubbleVisible = 0x7f01002c;
		/**
		 * Радиус кружка(thumb).
		 */
		public static final int thumbRadius = 0x7f01002d;
		/**
		 * Максимальное значение.
		 */
		public static final int maxValue = 0x7f01002e;		
		/**
		 * Минимальное значение.
		 */
		public static final int minValue = 0x7f01002f;		
		/**
		 * Текущее значение.
		 */
		public static final int value = 0x7f010030;		
		/**
		 * Шаг.
		 */
		public static final int step = 0x7f010031;		
		
		/**
		 * Текст заголовка сиздбара.
		 */
		public static final int title = 0x7f010032;
		/**
		 * Размер текста заголовока сиздбара.
		 */
		public static final int titleSize = 0x7f010033;		
		/**
		 * Шрифт текста заголовока сиздбара.
		 */
		public static final int titleFont = 0x7f010034;		
		/**
		 * Цвет текста заголовока сиздбара.
		 */
		public static final int titleColor = 0x7f010035;		
		/**
		 * Выравнивание текст заголовока сиздбара.
		 */
		public static final int titleAlignment = 0x7f010036;		
		/**
		 * Размер текста ялшки на шкале.
		 */
		public static final int scaleTextSize = 0x7f010037;		
		/**
		 * Шрифт текста ялшки на шкале.
		 */
		public static final int scaleFont = 0x7f010038;		
		/**
		 * Цвет текста ялшки на шкале.
		 */
		public static final int scaleTextColor = 0x7f010039;		
		/**
		 * Размер текста дужки(bubble).
		 */
		public static final int bubbleTextSize = 0x7f01003a;		
		/**
		 * Шрифт текста дужки(bubble).
		 */
		public static final int bubbleFont = 0x7f01003b;		
		/**
		 * Цвет текста дужки(bubble).
		 */
		public static final int bubbleTextColor = 0x7f01003c;		
		/**
		 * Масштаб дужки(bubble).
		 */
		public static final int bubbleScale = 0x7f01003d;	
		/**
		 * Пример строки.
		 */
		public static final int exampleString = 0x7f010024;
		/**
		 * Пример размера.
		 */
		public static final int exampleDimension = 0x7f010025;
		/**
		 * Пример цвета.
		 */
		public static final int exampleColor = 0x7f010026;
		/**
		 * Пример рисунка.
		 */
		public static final int exampleDrawable = 0x7f010027;	

	/**
		 * Цвет границы в положении Вкл.
		 */
		public static final int borderColorOn = 0x7f01003e;		
		/**
		 * Цвет границы в положении Выкл.
		 */
		public static final int borderColorOff = 0x7f01003f;		
		/**
		 * Толщина границ.
		 */
		public static final int borderThickness = 0x7f010040;		
		/**
		 * Цвет фона в положении Вкл.
		 */
		public static final int backgroundColorOn = 0x7f010041;		
		/**
		 * Цвет фона в положении Выкл.
		 */
		public static final int backgroundColorOff = 0x7f010042;		
		/** Цвет главного бегунка(thumb) в положении Вкл.		 		 
		 */
		public static final int thumbColorOn = 0x7f010043;		
		/** Цвет главного бегунка(thumb) в положении Выкл.		 		 
		 */
		public static final int thumbColorOff = 0x7f010044;		
		/** Отступ главного бегунка(thumb)
		 */
		public static final int thumbPadding = 0x7f010045;		
		/** Текст при положении главного бегунка(thumb) - Выкл.
		 */
		public static final int offText = 0x7f010046;		
		/** Текст при положении главного бегунка(thumb) - Вкл.
		 */
		public static final int onText = 0x7f010047;		
		/** Цвет текста при положении главного бегунка(thumb) - Выкл.
		 */
		public static final int offTextColor = 0x7f010048;		
		/** Цвет текста при положении главного бегунка(thumb) - Вкл.
		 */
		public static final int onTextColor = 0x7f010049;		
		
		
		/** 
		 * Управляет тем, стоит ли отображать центр слева либо справа
		 */
		public static final int isCenterOnLeft = 0x7f01004b;
		/** Верхняя непрозрачная область в пикселах.
		 */
		public static final int topSpace = 0x7f01004c;
		/** Нижняя непрозрачная область в пикселах.
		 */
		public static final int bottomSpace = 0x7f01004d;
		/** Верхняя непрозрачная область в долях высоты.
		*/
		public static final int topSpacePercentage = 0x7f01004e;
		/** Нижняя непрозрачная область в долях высоты.
		 */
		public static final int bottomSpacePercentage = 0x7f01004f;
		/** Использовать 'top(bottom)SpacePercentage' вместо 'top(bottom)Space'.
		 */
		public static final int usePercentage = 0x7f010050;		

		}



	/** Стиль */
	public static final class style {
		/** Тема приложения. */
		public static final int AppTheme = 0x7f0a0000;
		// ArrowButton стиль кнопок
		public static final int ArrowButton = 0x7f0a0001;
		// Левая стрелка ArrowButton 
		public static final int ArrowButton_Left = 0x7f0a0002;
		// Правая стрелка ArrowButton 
		public static final int ArrowButton_Right = 0x7f0a0003;
		// BlackGlass Panel стиль
		public static final int BlackGlassPanel = 0x7f0a0004;
		
		// DefaultButton стиль кнопок
		public static final int DefaultButton = 0x7f0a0005;	
		// Default стиль фрагментов
		public static final int DefaultFragment = 0x7f0a0006;	
		// Default стиль кнопок-переключателей
		public static final int DefaultToggleButton = 0x7f0a000a;
		
		//Styles for players custom settings dialog
		public static final int DialogPlayerSettings = 0x7f0a000d;
		public static final int DialogPlayerSettings_Title = 0x7f0a000f;
		public static final int DialogPlayerSettings_Title_Info = 0x7f0a0010;
		public static final int DialogPlayerSettings_SquareImage = 0x7f0a000e;
		
		//Styles for players in list
		public static final int fPlayerParam= 0x7f0a002f;
		public static final int fPlayerParam_Title= 0x7f0a0030;
		
		public static final int fPlayerMedal= 0x7f0a002e;
		public static final int deviceMedal= 0x7f0a002d;
		
		//Styles for players dialog window
		public static final int FragmentPlayer = 0x7f0a0011;		
		public static final int FragmentPlayer_StatTile = 0x7f0a0015;
		public static final int FragmentPlayer_StatTile_Title = 0x7f0a0017;
		public static final int FragmentPlayer_StatTile_Info = 0x7f0a0016;		
		public static final int FragmentPlayer_MedalTile = 0x7f0a0012;
		public static final int FragmentPlayer_MedalTile_Info = 0x7f0a0013;
		public static final int FragmentPlayer_MedalTile_Medal = 0x7f0a0014;
		public static final int RowPlayer_Medal = 0x7f0a0020;
		public static final int RowPlayer = 0x7f0a001f;
		public static final int DefaultInput = 0x7f0a0007;
		public static final int defInput = 0x7f0a0026;
		public static final int MenuButton = 0x7f0a0018;
		public static final int SeekBarTitle = 0x7f0a0023;
		public static final int RowPlayerSettings = 0x7f0a0021;
		public static final int RowPlayerSettings_SquareImage = 0x7f0a0022;		
		
		/**
		 * Стиль для всех заголовков
		 */
		public static final int TitleTextView = 0x7f0a0024;
		
		public static final int PlayerStatsTile = 0x7f0a001a;
		public static final int PlayerStatsTileTitle = 0x7f0a001d;
		public static final int PlayerStatsTileValue = 0x7f0a001e;
		public static final int PlayerStatsTileStars = 0x7f0a001c;
		public static final int PlayerStatsTileProgress = 0x7f0a001b;
		public static final int PlayerStars = 0x7f0a0019;
		
		public static final int defButtonNext = 0x7f0a0025;
		public static final int defParamButton = 0x7f0a0027;
		public static final int defParamButton_Text = 0x7f0a0029;
		public static final int defParamButton_Selected = 0x7f0a0028;
		public static final int defParamButton_Text_Selected = 0x7f0a002a;
		public static final int defTeamColorSelector = 0x7f0a002b;
		public static final int defTeamColorSelector_Selected = 0x7f0a002c;
		
		//Toggle button
		public static final int DefaultToggleButton_Yes = 0x7f0a000c;
		public static final int DefaultToggleButton_No = 0x7f0a000b;
		
		//User Interface
		public static final int DefaultListView = 0x7f0a0008;
		public static final int DefaultSeekBar = 0x7f0a0009;
		
		}
	
	/** ресурс строк */
	public static final class string {
		/** Название кнопки настроек, показанной в меню действий. */
		public static final int action_settings = 0x7f06007f;

		public static final int app_name = 0x7f060080;
		public static final int dPlayerSettings_OK = 0x7f060081;
		public static final int defButton_Cancel = 0x7f060000;
		public static final int defButton_Next = 0x7f060001;
		public static final int defButton_OK = 0x7f060082;
		public static final int defButton_Save = 0x7f060002;
		public static final int difficalty_easy = 0x7f060003;
		public static final int difficalty_hard = 0x7f060004;
		public static final int difficalty_normal = 0x7f060005;
		public static final int fCommonSystemSettings_DeathGlow = 0x7f060006;
		public static final int fCommonSystemSettings_IdleSignal = 0x7f060007;
		public static final int fCommonSystemSettings_Name = 0x7f060008;
		public static final int fCommonSystemSettings_Next = 0x7f060009;
		public static final int fCommonSystemSettings_Volume = 0x7f06000a;
		public static final int fFindedDevices_Name = 0x7f06000b;
		public static final int fFoundDevices_Found = 0x7f06000c;
		public static final int fFoundDevices_Found_Heads = 0x7f06000d;
		public static final int fFoundDevices_Found_PullToRefresh = 0x7f06000e;
		public static final int fFoundDevices_Found_Tagers = 0x7f06000f;
		public static final int fGameSettings_Name = 0x7f060010;
		public static final int fGames_Name = 0x7f060011;
		public static final int fMainMenu_Name = 0x7f060012;
		public static final int fMainMenu_NewGame = 0x7f060013;
		public static final int fMainMenu_Service = 0x7f060014;
		public static final int fMainMenu_Statistics = 0x7f060015;
		public static final int fMenuService_FirmwareUpdate = 0x7f060016;
		public static final int fMenuService_Settings = 0x7f060017;
		public static final int fNewGame_Message_EnterCorrectName = 0x7f060018;
		public static final int fNewGame_Name = 0x7f060019;
		public static final int fPlace_Home = 0x7f06001a;
		public static final int fPlace_HomeAndOpenSpace = 0x7f06001b;
		public static final int fPlace_Name = 0x7f06001c;
		public static final int fPlace_OpenSpace = 0x7f06001d;
		public static final int fPlace_Title = 0x7f06001e;
		public static final int fPlayerSettings_Name = 0x7f06001f;
		public static final int fPlayer_Accuracy = 0x7f060020;
		public static final int fPlayer_Hits = 0x7f060021;
		public static final int fPlayer_Hitted = 0x7f060022;
		public static final int fPlayer_Killed = 0x7f060023;
		public static final int fPlayer_Name = 0x7f060024;
		public static final int fPlayer_Rating = 0x7f060025;
		public static final int fPlayer_Shots = 0x7f060026;
		public static final int fProcessResult_Successful = 0x7f060027;
		public static final int fProcessResult_button_ok = 0x7f060028;
		public static final int fProcess_ErrorInStatisticsUpdate = 0x7f060029;
		public static final int fProcess_ErrorInTager = 0x7f06002a;
		public static final int fProcess_Name_FirmwareUpdate = 0x7f06002b;
		public static final int fProcess_Name_ReadStatistics = 0x7f06002c;
		public static final int fProcess_Name_WriteSettings = 0x7f06002d;
		public static final int fProcess_action_firmware_update = 0x7f06002e;
		public static final int fProcess_action_read_statistics = 0x7f06002f;
		public static final int fProcess_action_write_params = 0x7f060030;
		public static final int fProcess_button_cancel = 0x7f060031;
		public static final int fProcess_please_wait = 0x7f060032;
		public static final int fRespawnDelay_Name = 0x7f060033;
		public static final int fRespawnDelay_Title = 0x7f060034;
		public static final int fRoundTime_Name = 0x7f060035;
		public static final int fRoundTime_Title = 0x7f060036;
		public static final int fScript_Name = 0x7f060037;
		public static final int fStartDelay_Name = 0x7f060038;
		public static final int fStartDelay_Off = 0x7f060039;
		public static final int fStartDelay_Title = 0x7f06003a;
		public static final int fStartDiscovery_Name = 0x7f06003b;
		public static final int fStatistics_Name = 0x7f06003c;
		public static final int fTagerSettings_Message_EnterCorrectDeathGlow = 0x7f06003d;
		public static final int fTagerSettings_Message_EnterCorrectEmail = 0x7f06003e;
		public static final int fTagerSettings_Message_EnterCorrectVolume = 0x7f06003f;
		public static final int fTagerSettings_Name = 0x7f060040;
		public static final int fUpdateFirmware_back = 0x7f060041;
		public static final int fUpdateFirmware_info = 0x7f060042;
		public static final int finded_devicec_config = 0x7f060043;
		public static final int finded_devicec_info_found = 0x7f060044;
		public static final int finded_devicec_load_statistics = 0x7f060045;
		public static final int finded_devicec_update_firmware = 0x7f060046;
		public static final int game_settings_default = 0x7f060047;
		public static final int game_settings_friendly_fire = 0x7f060048;
		public static final int game_settings_ir_power = 0x7f060049;
		public static final int game_settings_next = 0x7f06004a;
		public static final int game_settings_remote_activation = 0x7f06004b;
		public static final int game_settings_round_time = 0x7f06004c;
		public static final int game_settings_start_delay = 0x7f06004d;
		public static final int gamer_accuracy = 0x7f06004e;
		public static final int gamer_hits = 0x7f06004f;
		public static final int gamer_hitted = 0x7f060050;
		public static final int gamer_killed = 0x7f060051;
		public static final int gamer_rating = 0x7f060052;
		public static final int gamer_shots = 0x7f060053;
		public static final int header_player_settings_color = 0x7f060054;
		public static final int header_player_settings_difficalty = 0x7f060055;
		public static final int header_player_settings_name = 0x7f060056;
		public static final int header_system_settings_login = 0x7f060057;
		public static final int mStatisticsRow_Delete = 0x7f060058;
		public static final int min = 0x7f060059;
		public static final int new_game_date_watermark = 0x7f06005a;
		public static final int new_game_name_watermark = 0x7f06005b;
		public static final int new_game_next = 0x7f06005c;
		public static final int new_game_time_watermark = 0x7f06005d;
		public static final int pullToRefresh_Pull = 0x7f06005e;
		public static final int pullToRefresh_Refreshing = 0x7f06005f;
		public static final int pullToRefresh_Release = 0x7f060060;
		public static final int script_DeathMatch_Description = 0x7f060061;
		public static final int script_DeathMatch_Name = 0x7f060062;
		public static final int script_DeathMatch_Role_Easy = 0x7f060063;
		public static final int script_DeathMatch_Role_Hard = 0x7f060064;
		public static final int script_DeathMatch_Role_Normal = 0x7f060065;
		public static final int script_InClub_Description = 0x7f060066;
		public static final int script_InClub_Name = 0x7f060067;
		public static final int script_InClub_Role_InClub = 0x7f060068;
		public static final int script_InClub_Role_InClub_FriendlyFire = 0x7f060069;
		public static final int script_Superhero_Description = 0x7f06006a;
		public static final int script_Superhero_Name = 0x7f06006b;
		public static final int script_Superhero_Role_Badman = 0x7f06006c;
		public static final int script_Superhero_Role_Superhero = 0x7f06006d;
		public static final int script_Zombie_Description = 0x7f06006e;
		public static final int script_Zombie_Name = 0x7f06006f;
		public static final int script_Zombie_Role_Survived = 0x7f060070;
		public static final int script_Zombie_Role_Zombie = 0x7f060071;
		public static final int sec = 0x7f060072;
		public static final int start_discovery_deiscover = 0x7f060073;
		public static final int start_discovery_info = 0x7f060074;
		public static final int statistics_list_add_game = 0x7f060075;
		public static final int teamColor_Blue = 0x7f060076;
		public static final int teamColor_Green = 0x7f060077;
		public static final int teamColor_Red = 0x7f060078;
		public static final int teamColor_Yellow = 0x7f060079;
		public static final int toggle_button_text_no = 0x7f06007b;
		public static final int toggle_button_text_off = 0x7f06007c;
		public static final int toggle_button_text_on = 0x7f06007d;
		public static final int toggle_button_text_yes = 0x7f06007e;
		
		public static final int title_activity_statistics_list = 0x7f06007a;
	
		public static final int fPlayer_percent = 0x7f060083;
		
		public static final int gamer_id = 0x7f060084;
		public static final int header_player_settings_id = 0x7f060085;

		public static final int title_activity_team_color_dialog = 0x7f06008c;
	
		public static final int row_gamer_id = 0x7f060088;	
	
		public static final int hello_blank_fragment = 0x7f060086;
		public static final int hello_world = 0x7f060087;
		
		public static final int sample_value = 0x7f06008b;
		public static final int sample_title = 0x7f06008a;
		
		public static final int row_gamer_percent = 0x7f060089;
		
	}

	/** ресурс меню */
	public static final class menu {
		public static final int statistics_row = 0x7f0b0000;
	}

	/** ресурс разметок */
	public static final class layout {
		public static final int action_bar = 0x7f030000;
		public static final int activity_main_menu = 0x7f030001;
		public static final int device = 0x7f030002;
		public static final int dialog_custom = 0x7f030003;
		public static final int dialog_difficalty = 0x7f030004;
		public static final int dialog_game_name = 0x7f030005;
		public static final int dialog_player_settings = 0x7f030006;
		public static final int dialog_progress = 0x7f030007;
		public static final int dialog_team_color = 0x7f030008;
		public static final int fragment_check_firmware_update = 0x7f030009;
		public static final int fragment_commom_system_settings = 0x7f03000a;
		public static final int fragment_found_devices = 0x7f03000b;
		public static final int fragment_game_settings = 0x7f03000c;
		public static final int fragment_games = 0x7f03000d;
		public static final int fragment_menu = 0x7f03000e;
		public static final int fragment_menu_service = 0x7f03000f;
		public static final int fragment_new_game = 0x7f030010;
		public static final int fragment_place = 0x7f030011;
		public static final int fragment_player = 0x7f030012;
		public static final int fragment_player_params = 0x7f030013;
		public static final int fragment_player_settings = 0x7f030014;
		public static final int fragment_players_of_game = 0x7f030015;
		public static final int fragment_process = 0x7f030016;
		public static final int fragment_process_result = 0x7f030017;
		public static final int fragment_respawn_delay = 0x7f030018;
		public static final int fragment_round_time = 0x7f030019;
		public static final int fragment_script = 0x7f03001a;
		public static final int fragment_start_delay = 0x7f03001b;
		public static final int fragment_start_discovery = 0x7f03001c;
		public static final int fragment_system_settings = 0x7f03001d;
		public static final int fragment_tager_settings = 0x7f03001e;
		public static final int fragment_update_firmware = 0x7f03001f;
		public static final int game = 0x7f030020;
		public static final int header_player_settings = 0x7f030021;
		public static final int header_pull_to_refresh = 0x7f030022;
		public static final int popup_custom_selector = 0x7f030023;
		public static final int popup_custom_selector_right = 0x7f030024;
		public static final int row_device = 0x7f030025;
		public static final int row_game = 0x7f030026;
		public static final int row_player = 0x7f030027;
		public static final int row_player_settings = 0x7f030028;
		public static final int row_system_settings = 0x7f030029;
		public static final int sample_auto_resize_text_view = 0x7f03002a;
		public static final int sample_chart = 0x7f03002b;
		public static final int sample_circle_diagram = 0x7f03002c;
		public static final int sample_circle_view = 0x7f03002d;
		public static final int sample_fixed_aspect_ratio_frame_layout = 0x7f03002e;
		public static final int sample_seek_bar = 0x7f03002f;
		public static final int sample_switch = 0x7f030030;
		public static final int sample_transparent_panel_layout = 0x7f030031;
	}

	/** целочисленные ресурсы */
	public static final class integer {
		public static final int devicesPerLine = 0x7f080000;
		public static final int fragment_fade_duration = 0x7f080001;
	}

/* ресурс рисунков */
	public static final class drawable {
		public static final int button_green = 0x7f02000a;
		
		//for Action Bar icons
		public static final int actionbar_arow_back = 0x7f020000;
		
		public static final int edit_text_red = 0x7f02000f;
		public static final int button_background = 0x7f020008;
		public static final int refresh = 0x7f02002e;
		public static final int not_successful = 0x7f020021;
		public static final int progress = 0x7f02002c;
		public static final int successful = 0x7f020037;
		public static final int tager_logo_menu = 0x7f020038;
		public static final int tager_transparent = 0x7f020039;
		public static final int service_icon_menu = 0x7f020033;
		public static final int new_game_icon_menu = 0x7f020020;
		public static final int statistic_icon_menu = 0x7f020036;

		public static final int ic_launcher = 0x7f020010;
		public static final int ic_pulltorefresh_arrow = 0x7f020011;
		public static final int arrow_left = 0x7f020001;
		public static final int arrow_right = 0x7f020002;
		public static final int medal_destroyer = 0x7f02001a;
		public static final int medal_sniper = 0x7f02001e;
		public static final int medal_rambo = 0x7f02001d;
		public static final int medal_kamikaze = 0x7f02001c;
		public static final int medal_invulnerable = 0x7f02001b;
		public static final int medal_warrior = 0x7f02001f;
		public static final int main_menu_button_background = 0x7f020013;
		public static final int main_menu_button_pressed_background = 0x7f020014;
		public static final int main_menu_button_textcolor = 0x7f020015;
		public static final int makefg = 0x7f020019;
		public static final int dialog_title_background = 0x7f02000e;
		public static final int textgradient = 0x7f020042;
		
		public static final int person_easy = 0x7f020023;
		public static final int person_normal = 0x7f020025;
		public static final int person_hard = 0x7f020024;
		public static final int person_badman = 0x7f020022;
		public static final int person_superhero = 0x7f020026;
		public static final int person_zombie = 0x7f020028;
		public static final int person_survived = 0x7f020027;
		public static final int avatar_1 = 0x7f020003;
		public static final int avatar_2 = 0x7f020004;
		public static final int avatar_3 = 0x7f020005;
		public static final int team_color_red = 0x7f02003e;
		public static final int team_color_yellow = 0x7f020040;
		
		public static final int background_main = 0x7f020007;
		
		//Check boxes
		public static final int checkbox = 0x7f02000b;
		public static final int checkbox_checked = 0x7f02000c;
		public static final int checkbox_unchecked = 0x7f02000d;
		
		//Buttons
		public static final int button_background_patch = 0x7f020009;
		public static final int input_background_patch = 0x7f020012;
		
		public static final int main_menu_icon_new_game = 0x7f020016;
		public static final int main_menu_icon_service = 0x7f020017;
		public static final int main_menu_icon_statistic = 0x7f020018;
		
		public static final int place_open_space = 0x7f02002a;
		public static final int place_home = 0x7f020029;		
		public static final int place_open_space_and_home = 0x7f02002b;		
		
		public static final int back_arrow_top = 0x7f020006;
		
		public static final int BlackGlass = 0x7f020046;
		
		//Background
		public static final int Black = 0x7f020045;
		public static final int Orange = 0x7f020048;
		public static final int Transparent = 0x7f020049;
		public static final int White = 0x7f02004a;
		public static final int DialogTitleBackground = 0x7f020047;
		
		/* фон прогресс бара */
		public static final int progressbar_background = 0x7f02002d;
		
		public static final int service_menu_icon_settings = 0x7f020035;
		public static final int service_menu_icon_firmware_update = 0x7f020034;
		
		public static final int team_color_blue = 0x7f02003a;
		public static final int team_color_green= 0x7f02003c;
		public static final int team_color_red_selected = 0x7f02003f;
		public static final int team_color_yellow_selected = 0x7f020041;
		public static final int team_color_blue_selected = 0x7f02003b;
		public static final int team_color_green_selected = 0x7f02003d;
		public static final int toggle_button_selector = 0x7f020044;
		public static final int toggle_button_off = 0x7f020043;
		
		public static final int seek_bar_bubble = 0x7f02002f;
		public static final int seek_bar_bubble_right = 0x7f020030;
		public static final int seek_bar_custom_selector = 0x7f020031;
		public static final int seek_bar_custom_selector_right = 0x7f020032;


	}

	/** ресурс размера*/
	public static final class dimen {
		/** Зазор по умолчанию между краем действия и содержимым действия. */
		public static final int activity_horizontal_margin = 0x7f070013;
		
		public static final int activity_vertical_margin = 0x7f070014;
		public static final int font_9pt = 0x7f070025;		
		public static final int font_8pt = 0x7f070024;		
		public static final int font_12pt = 0x7f070022;		
		public static final int font_18dp = 0x7f070023;	
		public static final int defInput_Height = 0x7f070015;
		public static final int defParamButtonRowPadding = 0x7f070016;
		public static final int defParamButtonWidth = 0x7f070017;
		public static final int fMainMenu_LogoBottomMargin = 0x7f070018;
		public static final int fMainMenu_LogoHeight = 0x7f070019;
		public static final int fMainMenu_LogoWidth = 0x7f07001a;
		public static final int fMainMenu_MenuButtonMarginToText = 0x7f07001b;
		public static final int fMainMenu_MenuButtonSize = 0x7f07001c;
		public static final int fMainMenu_MenuButtonSizeBig = 0x7f07001d;
		public static final int fMainMenu_MenuButtonTextSize = 0x7f07001e;
		public static final int fPlayer_RoleSize = 0x7f07001f;
		public static final int defButtonGreen_FontSize = 0x7f070000;
		public static final int defButtonGreen_Height = 0x7f070001;
		public static final int defButtonGreen_MarginBottom = 0x7f070002;
		public static final int defButtonGreen_Width = 0x7f070003;
		public static final int defParamButtonBorderWidth = 0x7f070004;
		public static final int defParamButtonFontSize = 0x7f070005;
		public static final int defParamButtonMarginBetweenRow = 0x7f070006;
		public static final int defParamButtonMarginToText = 0x7f070007;
		public static final int defParamButtonSize = 0x7f070008;
		public static final int device_NameFontSize = 0x7f070009;
		public static final int device_RoleFontSize = 0x7f07000a;
		public static final int device_RoleSize = 0x7f07000b;
		public static final int device_TeamColorBorderWidth = 0x7f07000c;
		public static final int device_TeamColorMarginTop = 0x7f07000d;
		public static final int device_TeamColorSize = 0x7f07000e;
		public static final int fPlace_DescriptionFontSize = 0x7f07000f;
		public static final int fPlace_TitleFontSize = 0x7f070010;
		public static final int fScript_DescriptionFontSize = 0x7f070011;
		public static final int fScript_SelectorMargin = 0x7f070020;
		public static final int fScript_SelectorRadius = 0x7f070021;
		public static final int fScript_TitleFontSize = 0x7f070012;

		}

	/** цвета*/
	public static final class color {
		public static final int Black = 0x7f090000;
		public static final int Difficalty_Selected = 0x7f090001;
		public static final int Difficalty_Unselected = 0x7f090002;
		public static final int Gray = 0x7f090003;
		public static final int Team_Blue = 0x7f090004;
		public static final int Team_Green = 0x7f090005;
		public static final int Team_Red = 0x7f090006;
		public static final int Team_Yellow = 0x7f090007;
		public static final int White = 0x7f090008;
		public static final int WhiteTransparent = 0x7f090009;
		public static final int fScript_Selector = 0x7f09000a;
		public static final int fScript_SelectorSelected = 0x7f09000b;
		public static final int green = 0x7f09000c;
		public static final int red = 0x7f09000d;
		
				
	}

	/** id для виджетов*/
	public static final class id {
		public static final int Center = 0x7f0c0000;
		public static final int Left = 0x7f0c0001;
		public static final int Right = 0x7f0c0002;

		/** Гаджет действия: Гаджет удаления.*/
		public static final int action_delete = 0x7f0c00d9;
		
		public static final int fMenu_Label = 0x7f0c0052;
		public static final int fStartDiscovery_Tager = 0x7f0c00a7;
		public static final int mainContainer = 0x7f0c0005;
		public static final int actionBar_bBack = 0x7f0c0003;		
		public static final int actionBar_tvFragmentName = 0x7f0c0004;
		//device.xml 
		public static final int device_role = 0x7f0c0007;
		public static final int rDevices_1st = 0x7f0c0006;
		public static final int device_color = 0x7f0c0008;
		public static final int device_name = 0x7f0c0009;
		public static final int device_role_name = 0x7f0c000a;

		public static final int device_Medal_Destroyer = 0x7f0c000b;
		public static final int device_Medal_Invulnerable = 0x7f0c000c;
		public static final int device_Medal_Kamikaze = 0x7f0c000d;
		public static final int device_Medal_Rambo = 0x7f0c000e;
		public static final int device_Medal_Sniper = 0x7f0c000f;
		public static final int device_Medal_Warrior = 0x7f0c0010;
		
	
		
		//dialog_custom.xml
		public static final int dCustom_Title = 0x7f0c0011;
		public static final int dCustom_Body = 0x7f0c0012;
		
		//dialog_difficalty.xml
		public static final int dDifficalty_Easy = 0x7f0c0013;
		public static final int dDifficalty_Normal = 0x7f0c0014;
		public static final int dDifficalty_Hard = 0x7f0c0015;
		
		//dialog_game_name.xml
		public static final int dGameName_Name = 0x7f0c0016;
		public static final int dGameName_Next = 0x7f0c0017;
		
		//dialog_team_color.xml
		public static final int dTeamColor_Red = 0x7f0c0028;
		public static final int dTeamColor_Blue = 0x7f0c0029;
		public static final int dTeamColor_Green = 0x7f0c002b;
		public static final int dTeamColor_Yellow= 0x7f0c002a;
		
		//progress bar dialog
		public static final int dProgress_Action = 0x7f0c0025;
		public static final int dProgress_Percentage = 0x7f0c0026;
		public static final int dProgress_ProgressBar = 0x7f0c0027;
		
		//screen for service and system settings
		public static final int fMenuService_Label = 0x7f0c0056;
		public static final int fMenuService_Settings = 0x7f0c0057;
		public static final int fMenuService_FirmwareUpdate = 0x7f0c0058;
		
		public static final int fSystemSettings_Header = 0x7f0c00aa;
		public static final int fSystemSettings_Next = 0x7f0c00a9;
		public static final int fSystemSettings_List = 0x7f0c00ac;
		
		public static final int fCommonSystemSettings_Death_Glow_Decrement = 0x7f0c002c;
		public static final int fCommonSystemSettings_Death_Glow_Increment = 0x7f0c002d;
		public static final int fCommonSystemSettings_Death_Glow = 0x7f0c002e;
		public static final int fCommonSystemSettings_Death_Glow_Text = 0x7f0c002f;
		public static final int fCommonSystemSettings_Idle_Signal_Decrement = 0x7f0c0030;
		public static final int fCommonSystemSettings_Idle_Signal_Increment = 0x7f0c0031;
		public static final int fCommonSystemSettings_Idle_Signal = 0x7f0c0032;
		public static final int fCommonSystemSettings_Idle_Signal_Text = 0x7f0c0033;
		public static final int fCommonSystemSettings_Volume_Decrement = 0x7f0c0034;
		public static final int fCommonSystemSettings_Volume_Increment = 0x7f0c0035;
		public static final int fCommonSystemSettings_Volume = 0x7f0c0036;
		public static final int fCommonSystemSettings_Volume_Text = 0x7f0c0037;
		public static final int fCommonSystemSettings_Next = 0x7f0c0038;
		
		public static final int fFindedDevices_Next = 0x7f0c0039;
		public static final int fFindedDevices_Firmware_Panel = 0x7f0c003a;
		public static final int fFindedDevices_Firmware_Found = 0x7f0c003b;
		public static final int fFindedDevices_Firmware_Found_Heads = 0x7f0c003c;
		public static final int fFindedDevices_Firmware_Found_Tagers = 0x7f0c003d;
		public static final int fFindedDevices_List = 0x7f0c003e;
		
		
		public static final int rSystemSettings_Login = 0x7f0c00d8;
		
		public static final int fGameSettings_Next = 0x7f0c003f;
		public static final int fGames_Add_Game = 0x7f0c0050;
		public static final int fGames_List = 0x7f0c0051;
		public static final int fMainMenu_NewGame = 0x7f0c0054;
		public static final int fMainMenu_Service = 0x7f0c0055;
		public static final int fMainMenu_Statistics = 0x7f0c0053;
		
		public static final int fGameSettings_IRPower_Decrement = 0x7f0c0040;
		public static final int fGameSettings_IRPower_Increment = 0x7f0c0041;
		public static final int fGameSettings_IRPower = 0x7f0c0042;
		public static final int fGameSettings_IRPowerText = 0x7f0c0043;
		
		public static final int fGameSettings_StartDelay_Decrement = 0x7f0c0044;
		public static final int fGameSettings_StartDelay_Increment = 0x7f0c0045;
		public static final int fGameSettings_StartDelay = 0x7f0c0046;
		public static final int fGameSettings_StartDelayText = 0x7f0c0047;
		
		public static final int fGameSettings_RoundTime_Decrement = 0x7f0c0048;
		public static final int fGameSettings_RoundTime_Increment = 0x7f0c0049;
		public static final int fGameSettings_RoundTime = 0x7f0c004a;
		public static final int fGameSettings_RoundTimeText = 0x7f0c004b;
		
		public static final int fGameSettings_FriendlyFire_Yes = 0x7f0c004c;
		public static final int fGameSettings_FriendlyFire_No = 0x7f0c004d;
		
		public static final int fGameSettings_RemoteActivation_Yes = 0x7f0c004e;
		public static final int fGameSettings_RemoteActivation_No = 0x7f0c004f;
		
		public static final int fNewGame_Next = 0x7f0c005b;
		public static final int fNewGame_Date = 0x7f0c005a;
		public static final int fNewGame_Name = 0x7f0c0059;
		
		public static final int fPlace_Next = 0x7f0c005c;
		public static final int fPlace_Title = 0x7f0c005d;
		
		public static final int fPlace_Home = 0x7f0c005e;
		public static final int fPlace_HomeAndOpenSpace = 0x7f0c005f;
		public static final int fPlace_OpenSpace = 0x7f0c0060;
		
		public static final int fPlayerParams_Next = 0x7f0c0072;
		public static final int fPlayerParams_RoleName = 0x7f0c0074;
		public static final int fPlayerParams_Name = 0x7f0c0073;
		public static final int fPlayerParams_Role = 0x7f0c0075;
		
		public static final int fPlayerParams_RedTeam = 0x7f0c0076;
		public static final int fPlayerParams_BlueTeam = 0x7f0c0077;
		public static final int fPlayerParams_YellowTeam = 0x7f0c0078;
		public static final int fPlayerParams_GreenTeam = 0x7f0c0079;
		
		public static final int fPlayersOfGame_List = 0x7f0c007d;
		public static final int fPlayersOfGame_Events = 0x7f0c007e;
		
		public static final int fProcess_ProgressBar = 0x7f0c0081;
		public static final int fProcess_Percentage = 0x7f0c0080;
		public static final int fProcess_Action = 0x7f0c007f;
		 
		
		public static final int fProcess_Cancel = 0x7f0c0082;
		
		public static final int fProcessResult_Successful = 0x7f0c0084;
		public static final int fProcessResult_NotSuccessful = 0x7f0c0085;
		public static final int fProcessResult_Exceptions = 0x7f0c0086;
		public static final int fProcessResult_Cancel = 0x7f0c0083;
		
		public static final int fRespawnDelay_Next = 0x7f0c0087;
		public static final int fRespawnDelay_ParamsTable = 0x7f0c0088;
		public static final int fRespawnDelay_value_1st = 0x7f0c0089;
		public static final int fRespawnDelay_value_2nd = 0x7f0c008a;
		public static final int fRespawnDelay_value_3rd = 0x7f0c008b;
		public static final int fRespawnDelay_value_4th = 0x7f0c008c;
		public static final int fRespawnDelay_value_5th = 0x7f0c008d;
		public static final int fRespawnDelay_value_6th = 0x7f0c008e;		
		public static final int fRespawnDelay_Title = 0x7f0c008f;
		
		public static final int fRoundTime_Next = 0x7f0c0090;
		public static final int fRoundTime_ParamsTable = 0x7f0c0091;
		public static final int fRoundTime_value1 = 0x7f0c0092;
		public static final int fRoundTime_value2 = 0x7f0c0093;
		public static final int fRoundTime_value3 = 0x7f0c0094;
		public static final int fRoundTime_value4 = 0x7f0c0095;
		public static final int fRoundTime_value5 = 0x7f0c0096;
		public static final int fRoundTime_value6 = 0x7f0c0097;		
		public static final int fRoundTime_Title = 0x7f0c0098;
		
		public static final int fScript_Next = 0x7f0c0099;
		public static final int fScript_ItemsSelector = 0x7f0c009a;
		public static final int fScript_Script = 0x7f0c009b;
		public static final int fScript_Script_Title = 0x7f0c009c;
		public static final int fScript_ScriptDescription = 0x7f0c009d;
		
		public static final int fStartDelay_Next = 0x7f0c009e;
		public static final int fStartDelay_ParamsTable = 0x7f0c009f;
		public static final int fStartDelay_value_1st = 0x7f0c00a0;
		public static final int fStartDelay_value_2nd = 0x7f0c00a1;
		public static final int fStartDelay_value_3rd = 0x7f0c00a2;
		public static final int fStartDelay_value_4th = 0x7f0c00a3;
		public static final int fStartDelay_value_5th = 0x7f0c00a4;
		public static final int fStartDelay_value_6th = 0x7f0c00a5;
		public static final int fStartDelay_Title = 0x7f0c00a6;

		public static final int fStartDiscovery_Next = 0x7f0c00a8;
		
		public static final int fTagerSettings_Name = 0x7f0c00af;
		public static final int fTagerSettings_Next = 0x7f0c00ad;
		public static final int fTagerSettings_Role = 0x7f0c00ae;
		public static final int fTagerSettings_Vibro = 0x7f0c00b1;
		public static final int fTagerSettings_Volume = 0x7f0c00b0;
		
		public static final int fUpdateFirmware_Next = 0x7f0c00b2;
		
		public static final int fPlayerSettings_List = 0x7f0c007b;
		public static final int fPlayerSettings_Next = 0x7f0c007a;
		public static final int fPlayerSettings_Header = 0x7f0c007c;

		public static final int game_number = 0x7f0c00b3;
		public static final int game_name = 0x7f0c00b4;
		public static final int game_date = 0x7f0c00b5;

		public static final int rDevices_2nd = 0x7f0c00c2;
		public static final int rDevices_3rd = 0x7f0c00c3;
		public static final int rDevices_4th = 0x7f0c00c4;
		public static final int rDevices_5th = 0x7f0c00c5;
		public static final int popup_custom_selector_gradient_top = 0x7f0c00c0;
		
		
		public static final int hPlayerSettings_ID = 0x7f0c00ab;
		public static final int hPlayerSettings_Difficalty = 0x7f0c00b6;
		public static final int hPlayerSettings_TeamColor = 0x7f0c00b7;
		public static final int hPullToRefresh_Message = 0x7f0c00bb;
		
		public static final int hPullToRefresh_Progress = 0x7f0c00ba;
		public static final int pull_to_refresh_header = 0x7f0c00b9;
		
		//Popup Custom Selector
		public static final int popup_custom_selector_line_bottom = 0x7f0c00bf;
		public static final int popup_custom_selector_line_top = 0x7f0c00be;
		public static final int popup_custom_selector_line_center = 0x7f0c00bd;
		public static final int popup_custom_selector_gradient_bottom = 0x7f0c00c1;
		public static final int popup_id_selector_list = 0x7f0c00bc;
		
		//Player info
		public static final int fPlayer_RoleName = 0x7f0c006b;
		public static final int fPlayer_TeamColor = 0x7f0c0069;
		public static final int fPlayer_Role = 0x7f0c0068;
		public static final int fPlayer_Hits = 0x7f0c0067;

		public static final int fPlayer_Shots = 0x7f0c0065;
		public static final int fPlayer_Rating = 0x7f0c0063;
		public static final int fPlayer_Killed = 0x7f0c0064;
		public static final int fPlayer_Hitted = 0x7f0c0062;

		public static final int fPlayer_Name = 0x7f0c006a;		
		public static final int fPlayer_Stat = 0x7f0c0061;
		public static final int fPlayer_Accuracy = 0x7f0c0066;
		public static final int fPlayer_Medal_Destroyer = 0x7f0c006c;

		public static final int fPlayer_Medal_Warrior = 0x7f0c0071;		
		public static final int fPlayer_Medal_Sniper = 0x7f0c0070;
		public static final int fPlayer_Medal_Kamikaze = 0x7f0c006e;
		public static final int fPlayer_Medal_Rambo = 0x7f0c006f;
		public static final int fPlayer_Medal_Invulnerable = 0x7f0c006d;
		
		
		
		public static final int rPlayers_1st = 0x7f0c00cb;
		public static final int rPlayers_2nd = 0x7f0c00cc;
		public static final int rPlayers_3rd = 0x7f0c00cd;
		public static final int rPlayers_4th = 0x7f0c00ce;
		public static final int rPlayers_5th = 0x7f0c00cf;
		
		public static final int rGame_1st = 0x7f0c00c6;
		public static final int rGame_2nd = 0x7f0c00c7;
		public static final int rGame_3rd = 0x7f0c00c8;
		public static final int rGame_4th = 0x7f0c00c9;
		public static final int rGame_5th = 0x7f0c00ca;
		
		//ROW_PLAYER_SETTINGS
		public static final int rPlayerSettings_FullRow = 0x7f0c00d0;
		public static final int rPlayerSettings_Number = 0x7f0c00d1;
		public static final int rPlayerSettings_Name = 0x7f0c00b8;
		public static final int rPlayerSettings_Avatar = 0x7f0c00d2;
		public static final int rPlayerSettings_TeamColor = 0x7f0c00d3;
		
		public static final int rPlayerSettings_DifficaltyEasy = 0x7f0c00d4;
		public static final int rPlayerSettings_DifficaltyNormal = 0x7f0c00d5;
		public static final int rPlayerSettings_DifficaltyHard = 0x7f0c00d6;
		
		public static final int rPlayerSettings_UserName = 0x7f0c00d7;
		
		//DIALOG_PLAYER_SETTINGS		
		
		public static final int dPlayerSettings_Difficalty = 0x7f0c0019;
		public static final int dPlayerSettings_DifficaltyEasy = 0x7f0c001a;
		public static final int dPlayerSettings_DifficaltyInfo = 0x7f0c001d;
		
		public static final int dPlayerSettings_Avatar = 0x7f0c0018;
		public static final int dPlayerSettings_TeamColor = 0x7f0c001e;
		public static final int dPlayerSettings_TeamColorRed = 0x7f0c001f;
		public static final int dPlayerSettings_TeamColorGreen = 0x7f0c0022;
		public static final int dPlayerSettings_TeamColorBlue = 0x7f0c0020;
		public static final int dPlayerSettings_TeamColorYellow = 0x7f0c0021;
		public static final int dPlayerSettings_TeamColorInfo = 0x7f0c0023;
		public static final int dPlayerSettings_DifficaltyNormal = 0x7f0c001b;
		public static final int dPlayerSettings_DifficaltyHard = 0x7f0c001c;

		public static final int dPlayerSettings_OkButton = 0x7f0c0024;
		
	}

	/** ресурс аниматоров */
	public static final class animator {
		public static final int fade_in = 0x7f050000;
		public static final int fade_in_dialog = 0x7f050001;
		public static final int fade_in_popping = 0x7f050002;
		public static final int fade_out = 0x7f050003;
		public static final int fade_out_popping = 0x7f050004;
		public static final int fade_out_popping_dialog = 0x7f050005;
	}

	/** ресурс анимаций */
	public static final class anim {
		public static final int enter_from_right = 0x7f040000;
		public static final int update_device_list_rotation = 0x7f040001;
	}

	}
