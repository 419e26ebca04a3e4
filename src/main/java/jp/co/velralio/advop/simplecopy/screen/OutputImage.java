/*
 * Turns the current copy settings into a stack of eight overlaid ImageViews that preview the
 * printed sheet: paper outline, printed content, staple, punch, duplex opening, zoom frame, zoom
 * arrow and N-in-1 order arrow. attach binds those views and must run before any setter, because
 * every setter ends by drawing into them. Each setter stores its value, rebuilds an integer key
 * for every layer that depends on it, and looks the key up in one of the static SparseArrays
 * filled once in the static block. A found entry is drawn at its fixed pixel box; a key with no
 * entry makes the lookup return null and that layer is cleared. The paper shape, derived from
 * N-in-1 and original orientation, is part of every other layer's key. The binding edge, derived
 * from staple or punch, is cached so that the duplex layer can be redrawn on its own.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.application.Duplex;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Combine;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.CombineOrder;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Magnification;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintColor;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PrintSide;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Punch;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.Staple;

/**
 * Output image behavior. Draw the levels of each output image.
 *
 */
public class OutputImage implements ViewBehavior {
	private static String TAG = OutputImage.class.getSimpleName();
	/**
	 * Sample magnifications used only to build keys in the static block. getZoomArrowId parses 101
	 * as above 100 and 99 as below 100, so these two values fill the enlarge and reduce slots for
	 * each paper shape.
	 */
	private static final Magnification ZOOM_ENLARGE = new Magnification("101");
	private static final Magnification ZOOM_REDUCE = new Magnification("99");
	/**
	 * getZoomFrameId gives the same key, base * 10 + 1, for any value other than FITTING and 100.
	 * Building ZOOMFRAME_MAP with this one value therefore covers every enlarged or reduced
	 * magnification.
	 */
	private static final Magnification ZOOM_ON = ZOOM_ENLARGE;

	/**
	 * Each map is filled once in the static block and only read afterwards. Its keys come from the
	 * matching get...Id method, and get on a key with no entry returns null, which the setImage
	 * methods treat as "hide this layer". This one is created at its declaration; the others are
	 * blank finals, and the static block must assign each of them exactly once.
	 */
	private static final SparseArray<PrintPaper> PRINTPAPER_MAP = new SparseArray<PrintPaper>();
	private static final SparseArray<PaperStaple> PAPERSTAPLE_MAP;
	private static final SparseArray<PaperPunch> PAPERPUNCH_MAP;
	private static final SparseArray<OpenDirection> OPENDIRECTION_MAP;
	private static final SparseArray<ZoomFrame> ZOOMFRAME_MAP;
	private static final SparseArray<ZoomArrow> ZOOMARROW_MAP;
	private static final SparseArray<CombineArrow> COMBINEARROW_MAP;

	/**
	 * These fields hold null until attach runs. Every setImage method calls methods on one of
	 * them, so a setter called before attach throws NullPointerException.
	 */
	private ImageView mImagePaperBase;
	private ImageView mImagePaper;
	private ImageView mImageStaple;
	private ImageView mImagePunch;
	private ImageView mImageDuplex;
	private ImageView mImageZoomFrame;
	private ImageView mImageZoomArrow;
	private ImageView mImageCombineOrder;
	/* 用紙イメージの縦横方向設定(状態保存項目) */
	private Direction mImageDirection = Direction.PORTRAIT;
	/* トレイ設定の縦横方向設定(状態保存項目) */
	private Direction mTrayDirection = Direction.PORTRAIT;
	/* N-in-1設定(状態保存項目) */
	private Combine mCombine = Combine.NONE;
	/* N-in-1方向設定(状態保存項目) */
	private CombineOrder mCombineOrder = CombineOrder.TORIGHT_TOBOTTOM;
	/* カラー設定(状態保存項目) */
	private PrintColor mPrintColor = PrintColor.MONOCHROME;
	/* ステープル設定(状態保存項目) */
	private Staple mStaple = Staple.NONE;
	/* パンチ設定(状態保存項目) */
	private Punch mPunch = Punch.NONE;
	/* 表裏設定(状態保存項目) */
	private Duplex mDuplex = Duplex.NONE;
	/* 拡大縮小設定(状態保存項目) */
	private Magnification mMagnification = Magnification.FITTING;
	/* 用紙イメージの用紙(内部変数) */
	private PaperBase mPaperBase = PaperBase.SQUARE;
	/* 印刷イメージ(内部変数) */
	private PrintPaper mPrintPaper = null;
	/* ステープルイメージ(内部変数) */
	private PaperStaple mPaperStaple = null;
	/* パンチイメージ(内部変数) */
	private PaperPunch mPaperPunch = null;
	/* 表裏イメージ(内部変数) */
	private OpenDirection mOpenDirection = null;
	/* 拡大縮小フレームイメージ(内部変数) */
	private ZoomFrame mZoomFrame = null;
	/* 拡大縮小アローイメージ(内部変数) */
	private ZoomArrow mZoomArrow = null;
	/* N-in-1イメージ(内部変数) */
	private CombineArrow mCombineArrow = null;
	/* 綴じ位置最新値(内部変数) */
	private int mBindPos = 0;

	@Override
	public void attach(View view) {
		// Binds the eight overlay views by id and draws nothing itself; layers appear only when a
		// setter runs. The stored settings keep their defaults, so the first setter computes its
		// keys from those defaults for every setting it did not receive.
		mImagePaperBase = (ImageView) view.findViewById(R.id.top_output_image_paper_base_imageview);
		mImagePaper = (ImageView) view.findViewById(R.id.top_output_image_paper_imageview);
		mImageStaple = (ImageView) view.findViewById(R.id.top_output_image_staple_imageview);
		mImagePunch = (ImageView) view.findViewById(R.id.top_output_image_punch_imageview);
		mImageDuplex = (ImageView) view.findViewById(R.id.top_output_image_duplex_imageview);
		mImageZoomFrame = (ImageView) view.findViewById(R.id.top_output_image_zoom_frame_imageview);
		mImageZoomArrow = (ImageView) view.findViewById(R.id.top_output_image_zoom_arrow_imageview);
		mImageCombineOrder = (ImageView) view.findViewById(R.id.top_output_image_nin1_imageview);
	}

	@Override
	public void detach() {
	}

	@Override
	public void update(Object object) {
	}

	/**
	 * カラー設定を行う.
	 * @param value
	 */
	public void setPrintColor(PrintColor value) {
		mPrintColor = value;
		// Colour appears only in the print-paper key, so only that layer is redrawn, using the
		// paper shape last computed by setCombine or setImageOrientation. For example, with the
		// default Combine.NONE the shape is SQUARE and MONOCHROME finds MONO_NONE. A colour with
		// no entry for the current shape and N-in-1 clears the layer.
		mPrintPaper = PRINTPAPER_MAP.get(getPrintPaperId(mPaperBase, mCombine, mPrintColor));
		setImagePrintPaper(mPrintPaper);
	}

	/**
	 * N-in-1設定を行う.
	 * @param value 指定する設定値
	 */
	public void setCombine(Combine value) {
		mCombine          = value;
		// The shape depends on N-in-1 together with the stored original direction. Because every
		// other layer key starts from the shape, all seven remaining layers are recomputed below
		// in dependency order.
		mPaperBase        = PaperBase.getInstance(mCombine, mImageDirection);
		setImagePaperBase(mPaperBase);
		mPrintPaper       = PRINTPAPER_MAP.get(getPrintPaperId(mPaperBase, mCombine, mPrintColor));
		setImagePrintPaper(mPrintPaper);
		// Staple and punch must be looked up before mBindPos is recomputed, and mBindPos before
		// the duplex image. If that order were swapped, the opening image would come from the
		// previous binding edge.
		mPaperStaple      = PAPERSTAPLE_MAP.get(getPaperStapeId(mPaperBase, mImageDirection, mTrayDirection, mStaple));
		setImagePaperStaple(mPaperStaple);
		mPaperPunch       = PAPERPUNCH_MAP.get(getPaperPunchId(mPaperBase, mPunch));
		setImagePaperPunch(mPaperPunch);
		// The staple's edge takes priority over the punch's edge; with neither shown, the default
		// described at getBindPos applies.
		mBindPos          = getBindPos(mPaperStaple, mPaperPunch);
		mOpenDirection    = OPENDIRECTION_MAP.get(getOpenDirectionId(mPaperBase, mDuplex.getPrintSide(), mBindPos));
		setImageOpenDirection(mOpenDirection);
		mZoomFrame        = ZOOMFRAME_MAP.get(getZoomFrameId(mPaperBase, mMagnification));
		setImageZoomFrame(mZoomFrame);
		mZoomArrow        = ZOOMARROW_MAP.get(getZoomArrowId(mPaperBase, mMagnification));
		setImageZoomArrow(mZoomArrow);
		// With Combine.NONE the shape is SQUARE, and COMBINEARROW_MAP holds no SQUARE keys, so the
		// order arrow is cleared.
		mCombineArrow     = COMBINEARROW_MAP.get(getCombineArrowId(mPaperBase, mCombine, mCombineOrder));
		setImageCombineArrow(mCombineArrow);
	}

	/**
	 * N-in-1方向設定を行う.
	 * @param value	指定する設定値
	 */
	public void setCombineOrder(CombineOrder value) {
		mCombineOrder = value;
		// The order feeds only the arrow key, so only that layer is redrawn. The value is stored
		// even when the arrow stays hidden under Combine.NONE, and it is used again when
		// setCombine or setImageOrientation later rebuilds the arrow.
		mCombineArrow = COMBINEARROW_MAP.get(getCombineArrowId(mPaperBase, mCombine, mCombineOrder));
		setImageCombineArrow(mCombineArrow);
	}

	/**
	 * 拡大縮小率設定を行う.
	 * @param value 指定する設定値
	 */
	public void setMagnification(Magnification value) {
		mMagnification = value;
		// Both keys are derived from the same magnification. FITTING or exactly 100 gives key 0,
		// which has no entry in either map, so the frame and the arrow both clear. For example,
		// 150 on VERTICAL (ordinal 2) gives frame key 21, which finds VT_ZOOM, and arrow key 22,
		// which finds VT_ENLARGE.
		mZoomFrame = ZOOMFRAME_MAP.get(getZoomFrameId(mPaperBase, mMagnification));
		setImageZoomFrame(mZoomFrame);
		mZoomArrow = ZOOMARROW_MAP.get(getZoomArrowId(mPaperBase, mMagnification));
		setImageZoomArrow(mZoomArrow);
	}

	/**
	 * 表裏設定を行う
	 * @param value
	 */
	public void setDuplex(Duplex value) {
		mDuplex = value;
		// Reuses the cached mBindPos instead of rereading staple and punch. getPrintSide is called
		// on the stored value, so passing null throws here.
		mOpenDirection = OPENDIRECTION_MAP.get(getOpenDirectionId(mPaperBase, mDuplex.getPrintSide(), mBindPos));
		setImageOpenDirection(mOpenDirection);
	}

	/**
	 * ステープル設定を行う.
	 * @param value 指定する設定値
	 */
	public void setStaple(Staple value) {
		mStaple = value;
		// Staple.NONE, or a staple with no entry for the current shape and directions, yields
		// null. The staple image then clears, and getBindPos falls back to the punch's edge.
		mPaperStaple = PAPERSTAPLE_MAP.get(getPaperStapeId(mPaperBase, mImageDirection, mTrayDirection, mStaple));
		setImagePaperStaple(mPaperStaple);
		// The binding edge can change with the staple, so the duplex opening image is refreshed
		// right after it.
		mBindPos = getBindPos(mPaperStaple, mPaperPunch);
		mOpenDirection = OPENDIRECTION_MAP.get(getOpenDirectionId(mPaperBase, mDuplex.getPrintSide(), mBindPos));
		setImageOpenDirection(mOpenDirection);
	}

	/**
	 * パンチ設定を行う.
	 * @param value 指定する設定値
	 */
	public void setPunch(Punch value) {
		mPunch = value;
		// The punch key uses only the shape and the punch, not the directions. The punch's edge
		// drives the duplex image only while no staple image is shown.
		mPaperPunch = PAPERPUNCH_MAP.get(getPaperPunchId(mPaperBase, mPunch));
		setImagePaperPunch(mPaperPunch);
		mBindPos = getBindPos(mPaperStaple, mPaperPunch);
		mOpenDirection = OPENDIRECTION_MAP.get(getOpenDirectionId(mPaperBase, mDuplex.getPrintSide(), mBindPos));
		setImageOpenDirection(mOpenDirection);
	}

	/**
	 * 原稿方向設定を行う.
	 * @param value	指定する設定値
	 */
	public void setImageOrientation(Boolean value) {
		// Boolean.TRUE.equals treats both null and FALSE as PORTRAIT.
		mImageDirection    = Boolean.TRUE.equals(value) ? Direction.LANDSCAPE : Direction.PORTRAIT;
		// The shape changes with orientation only when N-in-1 is on. Even so, all layers are
		// redrawn, because on SQUARE paper the staple key also includes the original direction.
		mPaperBase         = PaperBase.getInstance(mCombine, mImageDirection);
		setImagePaperBase(mPaperBase);
		mPrintPaper        = PRINTPAPER_MAP.get(getPrintPaperId(mPaperBase, mCombine, mPrintColor));
		setImagePrintPaper(mPrintPaper);
		mPaperStaple       = PAPERSTAPLE_MAP.get(getPaperStapeId(mPaperBase, mImageDirection, mTrayDirection, mStaple));
		setImagePaperStaple(mPaperStaple);
		mPaperPunch        = PAPERPUNCH_MAP.get(getPaperPunchId(mPaperBase, mPunch));
		setImagePaperPunch(mPaperPunch);
		mBindPos           = getBindPos(mPaperStaple, mPaperPunch);
		mOpenDirection     = OPENDIRECTION_MAP.get(getOpenDirectionId(mPaperBase, mDuplex.getPrintSide(), mBindPos));
		setImageOpenDirection(mOpenDirection);
		mZoomFrame         = ZOOMFRAME_MAP.get(getZoomFrameId(mPaperBase, mMagnification));
		setImageZoomFrame(mZoomFrame);
		mZoomArrow         = ZOOMARROW_MAP.get(getZoomArrowId(mPaperBase, mMagnification));
		setImageZoomArrow(mZoomArrow);
		mCombineArrow      = COMBINEARROW_MAP.get(getCombineArrowId(mPaperBase, mCombine, mCombineOrder));
		setImageCombineArrow(mCombineArrow);
	}

    /**
     * 給紙トレイ方向設定を行う.
     * @param value 指定する設定値
     */
	public void setTrayDirection(Boolean value) {
		// Tray direction appears only in the staple key. Punch, zoom and N-in-1 layers are left
		// untouched, while the staple, binding edge and duplex chain runs as in setStaple.
		mTrayDirection  = Boolean.TRUE.equals(value) ? Direction.LANDSCAPE : Direction.PORTRAIT;
		mPaperStaple    = PAPERSTAPLE_MAP.get(getPaperStapeId(mPaperBase, mImageDirection, mTrayDirection, mStaple));
		setImagePaperStaple(mPaperStaple);
		mBindPos        = getBindPos(mPaperStaple, mPaperPunch);
		mOpenDirection  = OPENDIRECTION_MAP.get(getOpenDirectionId(mPaperBase, mDuplex.getPrintSide(), mBindPos));
		setImageOpenDirection(mOpenDirection);
	}

    /**
     * 用紙ベースイメージを表示する.
     * @param value IDマッピング情報
     */
	private void setImagePaperBase(PaperBase value) {
		// PaperBase.getInstance never returns null, so the callers shown always reach the drawing
		// branch. RelativeLayout.LayoutParams takes width and height in pixels, and setMargins
		// places the box by its left and top margins, with right and bottom margins set to 0.
		if (value != null) {
			RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(value.width, value.height);
			parm.setMargins(value.x, value.y, 0, 0);
			mImagePaperBase.setImageResource(value.resId);
			mImagePaperBase.setLayoutParams(parm);
		} else {
			// Only the drawable is cleared. The previous layout params stay on the view until a
			// later non-null value replaces them.
			mImagePaperBase.setImageDrawable(null);
		}
	}

    /**
     * 印刷イメージを表示する.
     * @param value IDマッピング情報
     */
	private void setImagePrintPaper(PrintPaper value) {
		// A null value comes from a PRINTPAPER_MAP lookup whose key has no entry, such as a colour
		// not listed in the static block.
		if (value != null) {
			RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(value.width, value.height);
			parm.setMargins(value.x, value.y, 0, 0);
			mImagePaper.setImageResource(value.resId);
			mImagePaper.setLayoutParams(parm);
		} else {
			mImagePaper.setImageDrawable(null);
		}
	}

    /**
     * ステープルイメージを表示する.
     * @param value IDマッピング情報
     */
	private void setImagePaperStaple(PaperStaple value) {
		// Null here means no staple entry for the current shape, directions and staple,
		// Staple.NONE included.
		if (value != null) {
			RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(value.width, value.height);
			parm.setMargins(value.x, value.y, 0, 0);
			mImageStaple.setImageResource(value.resId);
			mImageStaple.setLayoutParams(parm);
		} else {
			mImageStaple.setImageDrawable(null);
		}
	}

    /**
     * パンチイメージを表示する.
     * @param value IDマッピング情報
     */
	private void setImagePaperPunch(PaperPunch value) {
		// Null here means no punch entry for the current shape and punch, Punch.NONE included.
		if (value != null) {
			RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(value.width, value.height);
			parm.setMargins(value.x, value.y, 0, 0);
			mImagePunch.setImageResource(value.resId);
			mImagePunch.setLayoutParams(parm);
		} else {
			mImagePunch.setImageDrawable(null);
		}
	}

    /**
     * 表裏イメージを表示する
     * @param value IDマッピング情報
     */
	private void setImageOpenDirection(OpenDirection value) {
		// Null comes from key 0, which getOpenDirectionId returns for a print side other than the
		// two it tests, or from any other key with no entry.
		if (value != null) {
			RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(value.width, value.height);
			parm.setMargins(value.x, value.y, 0, 0);
			mImageDuplex.setImageResource(value.resId);
			mImageDuplex.setLayoutParams(parm);
		} else {
			mImageDuplex.setImageDrawable(null);
		}
	}

    /**
     * 拡大縮小フレームイメージを表示する.
     * @param value IDマッピング情報
     */
	private void setImageZoomFrame(ZoomFrame value) {
		// A null lookup clears the frame. This happens for FITTING or 100%, which produce key 0.
		if (value != null) {
			RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(value.width, value.height);
			parm.setMargins(value.x, value.y, 0, 0);
			mImageZoomFrame.setImageResource(value.resId);
			mImageZoomFrame.setLayoutParams(parm);
		} else {
			mImageZoomFrame.setImageDrawable(null);
		}
	}

    /**
     * 拡大縮小アローイメージを表示する.
     * @param value IDマッピング情報
     */
	private void setImageZoomArrow(ZoomArrow value) {
		// Cleared for FITTING and for exactly 100, since neither gives an arrow key with an entry.
		if (value != null) {
			RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(value.width, value.height);
			parm.setMargins(value.x, value.y, 0, 0);
			mImageZoomArrow.setImageResource(value.resId);
			mImageZoomArrow.setLayoutParams(parm);
		} else {
			mImageZoomArrow.setImageDrawable(null);
		}
	}

    /**
     * N-in-1設定イメージを表示する.
     * @param value IDマッピング情報
     */
	private void setImageCombineArrow(CombineArrow value) {
		// Cleared whenever the shape is SQUARE, because COMBINEARROW_MAP holds no keys for it.
		if (value != null) {
			RelativeLayout.LayoutParams parm = new RelativeLayout.LayoutParams(value.width, value.height);
			parm.setMargins(value.x, value.y, 0, 0);
			mImageCombineOrder.setImageResource(value.resId);
			mImageCombineOrder.setLayoutParams(parm);
		} else {
			mImageCombineOrder.setImageDrawable(null);
		}
	}

	/**
	 * 印刷イメージのID値を取得する.
	 * base * 10000 + combine * 100 + color
	 * @param base
	 * @param combine
	 * @param color
	 * @return ID値
	 */
	static int getPrintPaperId(PaperBase base, Combine combine, PrintColor color) {
		// Packs three ordinals into decimal fields. For example, VERTICAL (ordinal 2) gives 20000
		// + combine * 100 + color. Keys stay distinct only while the Combine and PrintColor
		// ordinals remain below 100.
		return base.ordinal() * 10000 + combine.ordinal() * 100 + color.ordinal();
	}

	/**
	 * ステープル位置イメージのID値を取得する.
	 * SQUARE: base * 10000 + image * 1000 + tray * 100 + staple
	 * その他: base * 10000 + tray * 100 + staple
	 * @param base
	 * @param image
	 * @param tray
	 * @param staple
	 * @return ID値
	 */
	static int getPaperStapeId(PaperBase base, Direction image, Direction tray, Staple staple) {
		// The original direction counts only on SQUARE paper. For example, SQUARE with a LANDSCAPE
		// original and PORTRAIT tray gives 0 + 1000 + 0 + staple, while HORIZON with a LANDSCAPE
		// tray gives 10000 + 100 + staple whatever the original direction. Keys stay distinct
		// while Staple ordinals stay below 100.
		return PaperBase.SQUARE.equals(base) ?
				  base.ordinal() * 10000 + image.ordinal() * 1000 + tray.ordinal() * 100 + staple.ordinal() :
				  base.ordinal() * 10000 + tray.ordinal() * 100 + staple.ordinal();
	}

	/**
	 * パンチ位置イメージのID値を取得する.
	 * base * 100 + punch
	 * @param base
	 * @param punch
	 * @return ID値
	 */
	static int getPaperPunchId(PaperBase base, Punch punch) {
		// For example, HORIZON (ordinal 1) gives 100 + punch ordinal. Keys from different shapes
		// stay apart only while Punch ordinals stay below 100.
		return base.ordinal() * 100 + punch.ordinal();
	}

	/**
	 * 綴じる位置から綴じ位置値(区分)を取得する.
	 * TOP    :  4
	 * BOTTOM :  8
	 * LEFT   :  1
	 * RIGHT  :  2
	 * LEFT TOP     : 1 | 4  = 5
	 * RIGHT TOP    : 2 | 4  = 6
	 * LEFT BOTTOM  : 1 | 8  = 9
	 * RIGHT BOTTOM : 2 | 8  = 10
	 * @param s
	 * @param p
	 * @return 綴じ位置値(区分)
	 */
	static int getBindPos(PaperStaple s, PaperPunch p) {
		// With no staple and no punch image the result is 5, LEFT | TOP. getOpenDirectionId then
		// tests 5 & 8 = 0 for TOP_TO_BOTTOM, choosing slot 2, and 5 & 2 = 0 for TOP_TO_TOP,
		// choosing slot 4. These are the slots used for top and left binding.
		return s != null ? s.bind : p != null ? p.bind : 5;
	}

	/**
	 * 表裏位置のID値を取得する.
	 * @param base 用紙方向イメージ
	 * @param printside 表裏印刷
	 * @param bindpos 綴じ位置値(区分)
	 * @return ID値
	 */
	static int getOpenDirectionId(PaperBase base, PrintSide printside, int bindpos) {
		// Each print side reduces the binding value to one bit test, so corner values share a slot
		// with a single edge. For example, HORIZON (ordinal 1), TOP_TO_TOP and RIGHT_BOTTOM (10)
		// give 10 & 2 != 0, so 10 + 3 = 13, which is HR_LEFT. Any other print side returns 0
		// regardless of shape; SQUARE's entries are 1 to 4, so 0 never matches and the duplex
		// image clears.
		int id = base.ordinal() * 10;
		return PrintSide.TOP_TO_BOTTOM.equals(printside) ?
				(bindpos & BindPos.BOTTOM) != 0 ? id + 1 : id + 2 :
				PrintSide.TOP_TO_TOP.equals(printside) ?
						(bindpos & BindPos.RIGHT) != 0 ? id + 3 : id + 4 : 0;
	}

	/**
	 * 拡大縮小フレームのID値を取得する.
	 * @param base 用紙方向イメージ
	 * @param magnification 拡大設定
	 * @return ID値
	 */
	static int getZoomFrameId(PaperBase base, Magnification magnification) {
		// The FITTING test runs first, and && skips the parse for FITTING. Integer.valueOf throws
		// NumberFormatException for a value whose text is not an integer. The Integer result is
		// unboxed for != 100, so the comparison is numeric. For example, HORIZON at 99 gives 11,
		// which finds HR_ZOOM.
		int id = base.ordinal() * 10;
		return (!Magnification.FITTING.equals(magnification) && Integer.valueOf(magnification.getValue().toString()) != 100) ? id + 1 : 0;
	}

	/**
	 * 拡大縮小アローのID値を取得する.
	 * @param base 用紙方向イメージ
	 * @param magnification 拡大設定
	 * @return ID値
	 */
	static int getZoomArrowId(PaperBase base, Magnification magnification) {
		// Reduction takes slot 1 and enlargement slot 2, so both share the shape's tens digit. For
		// example, SQUARE at 50 gives 1, SQ_REDUCE. Exactly 100 and FITTING both return 0, which
		// matches no entry.
		int id = base.ordinal() * 10;
		if (!Magnification.FITTING.equals(magnification)) {
			int zoom = Integer.valueOf(magnification.getValue().toString());
			return zoom < 100 ? id + 1 : zoom > 100 ? id + 2 : 0;
		}
		return 0;
	}

	/**
	 * N-in-1アローのID値を取得する.
	 * @param base
	 * @param combine
	 * @param combineorder
	 * @return ID値
	 */
	static int getCombineArrowId(PaperBase base, Combine combine, CombineOrder combineorder) {
		// For example, VERTICAL gives 200 + combine * 10 + order. Unlike the other keys, the
		// fields are single digits, so keys stay distinct only while the Combine and CombineOrder
		// ordinals are below 10.
		return base.ordinal() * 100 + combine.ordinal() * 10 + combineorder.ordinal();
	}

	/**
	 * 綴じ位置の種類用定数.
	 *
	 */
	private class BindPos {
		/**
		 * The values are single bits, so corner values are formed with | and getOpenDirectionId
		 * tests one side with &. For example, RIGHT_BOTTOM = 2 | 8 = 10, which has both the RIGHT
		 * and BOTTOM bits.
		 */
		static final int TOP         = 4; // 上と見開きの場合
		static final int BOTTOM      = 8; // 下と見開きの場合
		static final int LEFT        = 1; // 左と見開きの場合
		static final int RIGHT       = 2; // 右と見開きの場合
		static final int LEFT_TOP    = LEFT | TOP;
		static final int RIGHT_TOP   = RIGHT | TOP;
		static final int LEFT_BOTTOM = LEFT | BOTTOM;
		static final int RIGHT_BOTTOM = RIGHT | BOTTOM;
	}

	/**
	 * 原稿、トレイ設定方向の種類用列挙型.
	 *
	 */
	private enum Direction {
		/**
		 * The ordinal, 0 or 1, is the thousands digit (original) and the hundreds digit (tray) of
		 * the staple key.
		 */
		PORTRAIT,	/* 縦 */
		LANDSCAPE	/* 横 */
	}

	/***
	 * 用紙イメージの種類用列挙型.
	 */
	private enum PaperBase {
		/**
		 * The ordinals SQUARE 0, HORIZON 1 and VERTICAL 2 lead every layer key. All three boxes
		 * sit in the same 150-pixel square: HORIZON is 126 tall at y 70 = 58 + (150 - 126) / 2,
		 * and VERTICAL is 126 wide at x 22 = 10 + 12.
		 */
		SQUARE (
				R.drawable.sim_copy_outputimage_sq_paper, // resId
				10,     // x
				58,     // y
				150,    // width
				150),   // height
		HORIZON(R.drawable.sim_copy_outputimage_hr_paper, 10, 70, 150, 126),
		VERTICAL(R.drawable.sim_copy_outputimage_vt_paper, 22, 58, 126, 150);

		public final int resId;
		public final int x;
		public final int y;
		public final int width;
		public final int height;

		PaperBase(int resId, int x, int y, int width, int height) {
			this.resId  = resId;
			this.x      = x;
			this.y      = y;
			this.width  = width;
			this.height = height;
		}

		// NONEの場合SQUARE用紙
		// FORE_IN_ONE、原稿方向が横の場合HORIZON用紙
		// FORE_IN_ONE、原稿方向が縦の場合VERTICAL用紙
		// FORE_IN_ONE以外、原稿方向が横の場合VERTICAL用紙
		// FORE_IN_ONE以外、原稿方向が縦の場合HORIZON用紙
		public static PaperBase getInstance(Combine combine, Direction direction) {
			// Always returns one of the three constants. A null combine fails both equals tests
			// and lands in the last branch, like 2-in-1 and 8-in-1.
			return Combine.NONE.equals(combine) ?
					  SQUARE : Combine.FORE_IN_ONE.equals(combine) ?
							  Direction.LANDSCAPE.equals(direction) ? HORIZON : VERTICAL :
								  Direction.LANDSCAPE.equals(direction) ? VERTICAL : HORIZON;
		}
	}

	/***
	 * 印刷イメージの種類用列挙型.
	 */
	private enum PrintPaper {
		/**
		 * The box follows the paper shape while the drawable follows colour and N-in-1. The four
		 * single-page entries share one box, every H entry shares the HORIZON-sized box and every
		 * V entry shares the VERTICAL-sized one. These constants are reached only through
		 * PRINTPAPER_MAP, never by ordinal.
		 */
		COLOR_NONE   (R.drawable.sim_copy_outputimage_sq_color_full, 44, 86, 82, 94),		// フルカラー
		MONO_NONE    (R.drawable.sim_copy_outputimage_sq_color_mono, 44, 86, 82, 94),		// モノクロ
		TWO_NONE     (R.drawable.sim_copy_outputimage_sq_color_twin, 44, 86, 82, 94),		// 二色
		RED_NONE     (R.drawable.sim_copy_outputimage_sq_color_red , 44, 86, 82, 94),		// 単色
		COLOR_2IN1H  (R.drawable.sim_copy_outputimage_hr_color_full_2up, 36, 97, 98, 69),	// 2in1縦長印刷
		COLOR_2IN1V  (R.drawable.sim_copy_outputimage_vt_color_full_2up, 47, 82, 76, 99),	// 2in1横長印刷
		MONO_2IN1H   (R.drawable.sim_copy_outputimage_hr_color_mono_2up, 36, 97, 98, 69),	// モノクロ縦長
		MONO_2IN1V   (R.drawable.sim_copy_outputimage_vt_color_mono_2up, 47, 82, 76, 99),	// モノクロ横長
		TWO_2IN1H    (R.drawable.sim_copy_outputimage_hr_color_twin_2up, 36, 97, 98, 69),	// 二色縦長印刷
		TWO_2IN1V    (R.drawable.sim_copy_outputimage_vt_color_twin_2up, 47, 82, 76, 99),	// 二色横長印刷
		RED_2IN1H    (R.drawable.sim_copy_outputimage_hr_color_red_2up,  36, 97, 98, 69),	// 単色縦長印刷
		RED_2IN1V    (R.drawable.sim_copy_outputimage_vt_color_red_2up,  47, 82, 76, 99),	// 単色横長印刷
		COLOR_4IN1V  (R.drawable.sim_copy_outputimage_vt_color_full_4up, 47, 82, 76, 99),	// 4in1縦向きフルカラー
		COLOR_4IN1H  (R.drawable.sim_copy_outputimage_hr_color_full_4up, 36, 97, 98, 69),	// 4in1横向きフルカラー
		MONO_4IN1V   (R.drawable.sim_copy_outputimage_vt_color_mono_4up, 47, 82, 76, 99),	// 4in1縦向きモノクロ
		MONO_4IN1H   (R.drawable.sim_copy_outputimage_hr_color_mono_4up, 36, 97, 98, 69),	// 4in1横向きモノクロ
		TWO_4IN1V    (R.drawable.sim_copy_outputimage_vt_color_twin_4up, 47, 82, 76, 99),	// 4in1縦向き二色
		TWO_4IN1H    (R.drawable.sim_copy_outputimage_hr_color_twin_4up, 36, 97, 98, 69),	// 4in1横向き二色
		RED_4IN1V    (R.drawable.sim_copy_outputimage_vt_color_red_4up,  47, 82, 76, 99),	// 4in1縦向き単色
		RED_4IN1H    (R.drawable.sim_copy_outputimage_hr_color_red_4up,  36, 97, 98, 69),	// 4in1横向き単色
		COLOR_8IN1H  (R.drawable.sim_copy_outputimage_hr_color_full_8up, 36, 97, 98, 69),	// 8in1縦向きフルカラー
		COLOR_8IN1V  (R.drawable.sim_copy_outputimage_vt_color_full_8up, 47, 82, 76, 99),	// 8in1横向きフルカラー
		MONO_8IN1H   (R.drawable.sim_copy_outputimage_hr_color_mono_8up, 36, 97, 98, 69),	// 8in1縦向きモノクロ
		MONO_8IN1V   (R.drawable.sim_copy_outputimage_vt_color_mono_8up, 47, 82, 76, 99),	// 8in1横向きモノクロ
		TWO_8IN1H    (R.drawable.sim_copy_outputimage_hr_color_twin_8up, 36, 97, 98, 69),	// 8in1縦向き二色
		TWO_8IN1V    (R.drawable.sim_copy_outputimage_vt_color_twin_8up, 47, 82, 76, 99),	// 8in1横向き二色
		RED_8IN1H    (R.drawable.sim_copy_outputimage_hr_color_red_8up,  36, 97, 98, 69),	// 8in1縦向き単色
		RED_8IN1V    (R.drawable.sim_copy_outputimage_vt_color_red_8up,  47, 82, 76, 99);	// 8in1横向き単色

		public final int resId;
		public final int x;
		public final int y;
		public final int width;
		public final int height;

		PrintPaper(int resId, int x, int y, int width, int height) {
			this.resId = resId;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}

	/***
	 * ステープルイメージの種類用列挙型.
	 */
	private enum PaperStaple {
		/**
		 * bind is read only by getBindPos. Left and right boxes are inset equally from the paper
		 * edges: here x 25 is 15 past the base's left edge at 10, and the right boxes end at 127 +
		 * 18 = 145, 15 short of 160.
		 */
		SQ_BOTTOM_LEFT  (R.drawable.sim_copy_outputimage_sq_staple_btm_l, 25, 178, 120, 18, BindPos.LEFT_BOTTOM),        // 四角形用紙左下ステープル
		SQ_BOTTOM_RIGHT (R.drawable.sim_copy_outputimage_sq_staple_btm_r, 25, 178, 120, 18, BindPos.RIGHT_BOTTOM),        // 四角形用紙右下ステープル
		SQ_LEFT_2       (R.drawable.sim_copy_outputimage_sq_staple_left_2, 25, 66, 18, 130, BindPos.LEFT),               // 四角形用紙左2点ステープル
		SQ_LEFT_BOTTOM  (R.drawable.sim_copy_outputimage_sq_staple_left_btm, 25, 66, 18, 130, BindPos.LEFT_BOTTOM),       // 四角形用紙左下1点ステープル
		SQ_LEFT_TOP     (R.drawable.sim_copy_outputimage_sq_staple_left_top, 25, 66, 18, 130, BindPos.LEFT_TOP),          // 四角形用紙左上1点ステープル
		SQ_RIGHT_2      (R.drawable.sim_copy_outputimage_sq_staple_right_2, 127, 66, 18, 130, BindPos.RIGHT),             // 四角形用紙右2点ステープル
		SQ_RIGHT_BOTTOM (R.drawable.sim_copy_outputimage_sq_staple_right_btm, 127, 66, 18, 130, BindPos.RIGHT_BOTTOM),     // 四角形用紙右下1点ステープル
		SQ_RIGHT_TOP    (R.drawable.sim_copy_outputimage_sq_staple_right_top, 127, 66, 18, 130, BindPos.RIGHT_TOP),        // 四角形用紙右上1点ステープル
		SQ_TOP_2        (R.drawable.sim_copy_outputimage_sq_staple_top_2, 25, 66, 120, 18, BindPos.TOP),                  // 四角形用紙上2点ステープル
		SQ_TOP_LEFT     (R.drawable.sim_copy_outputimage_sq_staple_top_l, 25, 66, 120, 18, BindPos.LEFT_TOP),             // 四角形用紙左上1点ステープル
		SQ_TOP_RIGHT    (R.drawable.sim_copy_outputimage_sq_staple_top_r, 25, 66, 120, 18, BindPos.RIGHT_TOP),            // 四角形用紙右上1点ステープル
		/**
		 * Slanted staples use a 21-pixel square. The right-hand one starts at 124 so that it ends
		 * at 145, like the straight right-hand boxes.
		 */
		SQ_SLANT_TOP_LEFT (R.drawable.sim_copy_outputimage_sq_staple_lefttop, 25, 66, 21, 21, BindPos.LEFT_TOP),            // 四角形用紙左上斜めステープル
		SQ_SLANT_TOP_LEFT_STAPLELESS (R.drawable.sim_copy_outputimage_sq_staple_lefttop_2, 25, 66, 21, 21, BindPos.LEFT_TOP),            // 四角形用紙左上斜めステープルレス
		SQ_SLANT_TOP_RIGHT(R.drawable.sim_copy_outputimage_sq_staple_righttop, 124, 66, 21, 21, BindPos.RIGHT_TOP),            // 四角形用紙右上斜めステープル
		SQ_SLANT_BOTTOM_LEFT(R.drawable.sim_copy_outputimage_sq_staple_leftbottom, 25, 178, 21, 21, BindPos.LEFT_BOTTOM),         // 四角形用紙左下斜めステープル
		/**
		 * VERTICAL paper uses an inset of 13 on each side: 35 - 22 on the left, and 22 + 126 -
		 * (117 + 18) on the right.
		 */
		VT_BOTTOM_LEFT  (R.drawable.sim_copy_outputimage_vt_staple_btm_l, 35, 178, 100, 18, BindPos.LEFT_BOTTOM),         // Ｌ字形用紙左下ステープル
		VT_BOTTOM_RIGHT (R.drawable.sim_copy_outputimage_vt_staple_btm_r, 35, 178, 100, 18, BindPos.RIGHT_BOTTOM),        // Ｌ字形用紙右下ステープル
		VT_LEFT_2       (R.drawable.sim_copy_outputimage_vt_staple_left_2, 35, 66, 18, 130, BindPos.LEFT),                // Ｌ字形用紙左2点ステープル
		VT_LEFT_BOTTOM  (R.drawable.sim_copy_outputimage_vt_staple_left_btm, 35, 66, 18, 130, BindPos.LEFT_BOTTOM),      // Ｌ字形用紙左下1点ステープル
		VT_LEFT_TOP     (R.drawable.sim_copy_outputimage_vt_staple_left_top, 35, 66, 18, 130, BindPos.LEFT_TOP),             // Ｌ字形用紙左上1点ステープル
		VT_RIGHT_2      (R.drawable.sim_copy_outputimage_vt_staple_right_2, 117, 66, 18, 130, BindPos.RIGHT),             // Ｌ字形用紙右2点ステープル
		VT_RIGHT_BOTTOM (R.drawable.sim_copy_outputimage_vt_staple_right_btm, 117, 66, 18, 130, BindPos.RIGHT_BOTTOM),     // Ｌ字形用紙右下1点ステープル
		VT_RIGHT_TOP    (R.drawable.sim_copy_outputimage_vt_staple_right_top, 117, 66, 18, 130, BindPos.RIGHT_TOP),         // Ｌ字形用紙右上1点ステープル
		VT_TOP_2        (R.drawable.sim_copy_outputimage_vt_staple_top_2, 35, 66, 100, 18, BindPos.TOP),                   // Ｌ字形用紙上2点ステープル
		VT_TOP_LEFT    (R.drawable.sim_copy_outputimage_vt_staple_top_l, 35, 66, 100, 18, BindPos.LEFT_TOP),                // Ｌ字形用紙左上1点ステープル
		VT_TOP_RIGHT   (R.drawable.sim_copy_outputimage_vt_staple_top_r, 35, 66, 100, 18, BindPos.RIGHT_TOP),               // Ｌ字形用紙右上1点ステープル
		/**
		 * These reuse the same slanted drawables as the SQ entries; only the position changes, so
		 * the right-hand one ends at 114 + 21 = 135.
		 */
		VT_SLANT_TOP_LEFT (R.drawable.sim_copy_outputimage_sq_staple_lefttop, 35, 66, 21, 21, BindPos.LEFT_TOP),            // Ｌ字形用紙左上斜めステープル
		VT_SLANT_TOP_LEFT_STAPLELESS(R.drawable.sim_copy_outputimage_sq_staple_lefttop_2, 35, 66, 21, 21, BindPos.LEFT_TOP), // Ｌ字形用紙左上斜めステープルレス
		VT_SLANT_TOP_RIGHT(R.drawable.sim_copy_outputimage_sq_staple_righttop, 114, 66, 21, 21, BindPos.RIGHT_TOP),        // Ｌ字形用紙右上斜めステープル
		VT_SLANT_BOTTOM_LEFT(R.drawable.sim_copy_outputimage_sq_staple_leftbottom, 35, 178, 21, 21, BindPos.LEFT_BOTTOM),      // Ｌ字形用紙左下斜めステープル
		/**
		 * HORIZON paper uses an inset of 10: 20 - 10 on the left, and 160 - (132 + 18) on the
		 * right.
		 */
		HR_BOTTOM_LEFT (R.drawable.sim_copy_outputimage_hr_staple_btm_l, 20, 163, 130, 18, BindPos.LEFT_BOTTOM),           // 綴じ代あり用紙左下ステープル
		HR_BOTTOM_RIGHT(R.drawable.sim_copy_outputimage_hr_staple_btm_r, 20, 163, 130, 18, BindPos.RIGHT_BOTTOM),          // 綴じ代あり用紙右下ステープル
		HR_LEFT_2      (R.drawable.sim_copy_outputimage_hr_staple_left_2, 20, 81, 18, 100, BindPos.LEFT),                  // 綴じ代あり用紙左2点ステープル
		HR_LEFT_BOTTOM (R.drawable.sim_copy_outputimage_hr_staple_left_btm, 20, 81, 18, 100, BindPos.LEFT_BOTTOM),          // 綴じ代あり用紙左下1点ステープル
		HR_LEFT_TOP    (R.drawable.sim_copy_outputimage_hr_staple_left_top, 20, 81, 18, 100, BindPos.LEFT_TOP),             // 綴じ代あり用紙左上1点ステープル
		HR_RIGHT_2     (R.drawable.sim_copy_outputimage_hr_staple_right_2, 132, 81, 18, 100, BindPos.RIGHT),               // 綴じ代あり用紙右2点ステープル
		HR_RIGHT_BOTTOM(R.drawable.sim_copy_outputimage_hr_staple_right_btm, 132, 81, 18, 100, BindPos.RIGHT_BOTTOM),       // 綴じ代あり用紙右下1点ステープル
		HR_RIGHT_TOP    (R.drawable.sim_copy_outputimage_hr_staple_right_top, 132, 81, 18, 100, BindPos.RIGHT_TOP),         // 綴じ代あり用紙右上1点ステープル
		HR_TOP_2       (R.drawable.sim_copy_outputimage_hr_staple_top_2, 20, 81, 130, 18, BindPos.TOP),                    // 綴じ代あり用紙上2点ステープル
		HR_TOP_LEFT    (R.drawable.sim_copy_outputimage_hr_staple_top_l, 20, 81, 130, 18, BindPos.LEFT_TOP),                 // 綴じ代あり用紙左上1点ステープル
		HR_TOP_RIGHT   (R.drawable.sim_copy_outputimage_hr_staple_top_r, 20, 81, 130, 18, BindPos.RIGHT_TOP),                  // 綴じ代あり用紙右上1点ステープル
		/**
		 * These reuse the SQ slanted drawables again; the right-hand one ends at 129 + 21 = 150.
		 */
		HR_SLANT_TOP_LEFT (R.drawable.sim_copy_outputimage_sq_staple_lefttop, 20, 81, 21, 21, BindPos.LEFT_TOP),            // 綴じ代あり用紙左上斜めステープル
		HR_SLANT_TOP_LEFT_STAPLELESS (R.drawable.sim_copy_outputimage_sq_staple_lefttop_2, 20, 81, 21, 21, BindPos.LEFT_TOP),            // 綴じ代あり用紙左上斜めステープルレス
		HR_SLANT_TOP_RIGHT(R.drawable.sim_copy_outputimage_sq_staple_righttop, 129, 81, 21, 21, BindPos.RIGHT_TOP),          // 綴じ代あり用紙右上斜めステープル
		HR_SLANT_BOTTOM_LEFT(R.drawable.sim_copy_outputimage_sq_staple_leftbottom, 20, 163, 21, 21, BindPos.LEFT_BOTTOM);       // 綴じ代あり用紙左下斜めステープル

		public final int resId;
		public final int x;
		public final int y;
		public final int width;
		public final int height;
		public final int bind;

		PaperStaple(int resId, int x, int y, int width, int height, int bind) {
			this.resId  = resId;
			this.x      = x;
			this.y      = y;
			this.width  = width;
			this.height = height;
			this.bind   = bind;
		}
	}

	/***
	 * パンチイメージの種類用列挙型.
	 */
	private enum PaperPunch {
		/**
		 * bind matters only while no staple image is shown. Single-edge punches reuse the staple
		 * boxes of the same edge, such as 25, 66, 18, 130 on the left of SQUARE paper.
		 */
		SQ_LEFT_2(R.drawable.sim_copy_outputimage_sq_punch_left_2, 25, 66, 18, 130, BindPos.LEFT), // 四角形用紙左2点パンチ
		SQ_LEFT_3(R.drawable.sim_copy_outputimage_sq_punch_left_3, 25, 66, 18, 130, BindPos.LEFT), // 四角形用紙左3点パンチ
		SQ_LEFT_4(R.drawable.sim_copy_outputimage_sq_punch_left_4, 25, 66, 18, 130, BindPos.LEFT), // 四角形用紙左4点パンチ
		SQ_GBC_LEFT(R.drawable.sim_copy_outputimage_sq_punch_left_multi, 25, 66, 18, 130, BindPos.LEFT), // 四角形用紙GBC左パンチ
		/**
		 * Double GBC entries span the paper's full width: x 10, width 150, the same as the SQUARE
		 * base box.
		 */
		SQ_GBC_DOUBLE_LEFT(R.drawable.sim_copy_outputimage_sq_punch_left_multi2, 10, 66, 150, 130, BindPos.LEFT), // 四角形用紙GBCダブル左パンチ
		SQ_RIGHT_2(R.drawable.sim_copy_outputimage_sq_punch_right_2, 127, 66, 18, 130, BindPos.RIGHT), // 四角形用紙右2点パンチ
		SQ_RIGHT_3(R.drawable.sim_copy_outputimage_sq_punch_right_3, 127, 66, 18, 130, BindPos.RIGHT), // 四角形用紙右3点パンチ
		SQ_RIGHT_4(R.drawable.sim_copy_outputimage_sq_punch_right_4, 127, 66, 18, 130, BindPos.RIGHT), // 四角形用紙右4点パンチ
		SQ_GBC_RIGHT(R.drawable.sim_copy_outputimage_sq_punch_right_multi, 127, 66, 18, 130, BindPos.RIGHT), // 四角形用紙GBC右パンチ
		SQ_GBC_DOUBLE_RIGHT(R.drawable.sim_copy_outputimage_sq_punch_right_multi2, 10, 66, 150, 130, BindPos.RIGHT), // 四角形用紙GBCダブル右パンチ
		SQ_TOP_2(R.drawable.sim_copy_outputimage_sq_punch_top_2, 25, 66, 120, 18, BindPos.TOP), // 四角形用紙上2点パンチ
		SQ_TOP_3(R.drawable.sim_copy_outputimage_sq_punch_top_3, 25, 66, 120, 18, BindPos.TOP), // 四角形用紙上3点パンチ
		SQ_TOP_4(R.drawable.sim_copy_outputimage_sq_punch_top_4, 25, 66, 120, 18, BindPos.TOP), // 四角形用紙上4点パンチ
		SQ_GBC_TOP(R.drawable.sim_copy_outputimage_sq_punch_top_multi, 25, 66, 120, 18, BindPos.TOP), // 四角形用紙GBC上パンチ
		SQ_GBC_DOUBLE_TOP(R.drawable.sim_copy_outputimage_sq_punch_top_multi2, 25, 58, 120, 150, BindPos.TOP), // 四角形用紙GBCダブル上パンチ
		VT_LEFT_2(R.drawable.sim_copy_outputimage_vt_punch_left_2, 35, 67, 18, 129, BindPos.LEFT), // Ｌ字形用紙左2点パンチ
		VT_LEFT_3(R.drawable.sim_copy_outputimage_vt_punch_left_3, 35, 67, 18, 129, BindPos.LEFT), // Ｌ字形用紙左3点パンチ
		VT_LEFT_4(R.drawable.sim_copy_outputimage_vt_punch_left_4, 35, 67, 18, 129, BindPos.LEFT), // Ｌ字形用紙左4点パンチ
		VT_GBC_LEFT(R.drawable.sim_copy_outputimage_vt_punch_left_multi, 35, 67, 18, 129, BindPos.LEFT), // Ｌ字形用紙GBC左パンチ
		/**
		 * Here the double entries match the VERTICAL base's x 22 and width 126.
		 */
		VT_GBC_DOUBLE_LEFT(R.drawable.sim_copy_outputimage_vt_punch_left_multi2, 22, 66, 126, 130, BindPos.LEFT), // Ｌ字形用紙GBCダブル左パンチ
		VT_RIGHT_2(R.drawable.sim_copy_outputimage_vt_punch_right_2, 117, 66, 18, 130, BindPos.RIGHT), // Ｌ字形用紙右2点パンチ
		VT_RIGHT_3(R.drawable.sim_copy_outputimage_vt_punch_right_3, 117, 66, 18, 130, BindPos.RIGHT), // Ｌ字形用紙右3点パンチ
		VT_RIGHT_4(R.drawable.sim_copy_outputimage_vt_punch_right_4, 117, 66, 18, 130, BindPos.RIGHT), // Ｌ字形用紙右4点パンチ
		VT_GBC_RIGHT(R.drawable.sim_copy_outputimage_vt_punch_right_multi, 117, 66, 18, 130, BindPos.RIGHT), // Ｌ字形用紙GBC右パンチ
		VT_GBC_DOUBLE_RIGHT(R.drawable.sim_copy_outputimage_vt_punch_right_multi2, 22, 66, 126, 130, BindPos.RIGHT), // Ｌ字形用紙GBCダブル右パンチ
		VT_TOP_2(R.drawable.sim_copy_outputimage_vt_punch_top_2, 35, 66, 100, 18, BindPos.TOP), // Ｌ字形用紙上2点パンチ
		VT_TOP_3(R.drawable.sim_copy_outputimage_vt_punch_top_3, 35, 66, 100, 18, BindPos.TOP), // Ｌ字形用紙上3点パンチ
		VT_TOP_4(R.drawable.sim_copy_outputimage_vt_punch_top_4, 35, 66, 100, 18, BindPos.TOP), // Ｌ字形用紙上4点パンチ
		VT_GBC_TOP(R.drawable.sim_copy_outputimage_vt_punch_top_multi, 35, 66, 100, 18, BindPos.TOP), // Ｌ字形用紙GBC上パンチ
		VT_GBC_DOUBLE_TOP(R.drawable.sim_copy_outputimage_vt_punch_top_multi2, 35, 58, 102, 150, BindPos.TOP), // Ｌ字形用紙GBCダブル上パンチ
		HR_LEFT_2(R.drawable.sim_copy_outputimage_hr_punch_left_2, 20, 81, 18, 100, BindPos.LEFT), // 綴じ代あり用紙左2点パンチ
		HR_LEFT_3(R.drawable.sim_copy_outputimage_hr_punch_left_3, 20, 81, 18, 100, BindPos.LEFT), // 綴じ代あり用紙左3点パンチ
		HR_LEFT_4(R.drawable.sim_copy_outputimage_hr_punch_left_4, 20, 81, 18, 100, BindPos.LEFT), // 綴じ代あり用紙左4点パンチ
		HR_GBC_LEFT(R.drawable.sim_copy_outputimage_hr_punch_left_multi, 20, 81, 18, 100, BindPos.LEFT), // 綴じ代あり用紙GBC左パンチ
		HR_GBC_DOUBLE_LEFT(R.drawable.sim_copy_outputimage_hr_punch_left_multi2, 10, 81, 150, 100, BindPos.LEFT), // 綴じ代あり用紙GBCダブル左パンチ
		HR_RIGHT_2(R.drawable.sim_copy_outputimage_hr_punch_right_2, 132, 81, 18, 100, BindPos.RIGHT), // 綴じ代あり用紙右2点パンチ
		HR_RIGHT_3(R.drawable.sim_copy_outputimage_hr_punch_right_3, 132, 81, 18, 100, BindPos.RIGHT), // 綴じ代あり用紙右3点パンチ
		HR_RIGHT_4(R.drawable.sim_copy_outputimage_hr_punch_right_4, 132, 81, 18, 100, BindPos.RIGHT), // 綴じ代あり用紙右4点パンチ
		HR_GBC_RIGHT(R.drawable.sim_copy_outputimage_hr_punch_right_multi, 132, 81, 18, 100, BindPos.RIGHT), // 綴じ代あり用紙GBC右パンチ
		HR_GBC_DOUBLE_RIGHT(R.drawable.sim_copy_outputimage_hr_punch_right_multi2, 10, 81, 150, 100, BindPos.RIGHT), // 綴じ代あり用紙GBCダブル右パンチ
		HR_TOP_2(R.drawable.sim_copy_outputimage_hr_punch_top_2, 20, 81, 130, 18, BindPos.TOP), // 綴じ代あり用紙上2点パンチ
		HR_TOP_3(R.drawable.sim_copy_outputimage_hr_punch_top_3, 20, 81, 130, 18, BindPos.TOP), // 綴じ代あり用紙上3点パンチ
		HR_TOP_4(R.drawable.sim_copy_outputimage_hr_punch_top_4, 20, 81, 130, 18, BindPos.TOP), // 綴じ代あり用紙上4点パンチ
		HR_GBC_TOP(R.drawable.sim_copy_outputimage_hr_punch_top_multi, 20, 81, 130, 18, BindPos.TOP), // 綴じ代あり用紙GBC上パンチ
		/**
		 * Matches the HORIZON base's top at 70 and height 126, but not its x and width.
		 */
		HR_GBC_DOUBLE_TOP(R.drawable.sim_copy_outputimage_hr_punch_top_multi2, 20, 70, 130, 126, BindPos.TOP); // 綴じ代あり用紙GBCダブル上パンチ

		public final int resId;
		public final int x;
		public final int y;
		public final int width;
		public final int height;
		public final int bind;

		PaperPunch(int resId, int x, int y, int width, int height, int bind) {
			this.resId = resId;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.bind = bind;
		}
	}

	/***
	 * 表裏イメージの種類用列挙型.
	 */
	private enum OpenDirection {
		/**
		 * Far-side boxes are aligned with the paper's far edge: SQ_BOTTOM ends at 124 + 84 = 208 =
		 * 58 + 150, and SQ_RIGHT ends at 60 + 100 = 160.
		 */
		SQ_TOP   (R.drawable.sim_copy_outputimage_sq_2sided_top, 10,  58,  150,  84), // 四角形用紙上開き
		SQ_BOTTOM(R.drawable.sim_copy_outputimage_sq_2sided_btm, 10, 124,  150,  84), // 四角形用紙下開き
		SQ_RIGHT (R.drawable.sim_copy_outputimage_sq_2sided_right, 60, 58,  100, 150), // 四角形用紙右開き
		SQ_LEFT  (R.drawable.sim_copy_outputimage_sq_2sided_left, 10,  58,  100, 150), // 四角形用紙左開き
		/**
		 * VT_RIGHT ends at 58 + 90 = 148, the VERTICAL base's right edge at 22 + 126.
		 */
		VT_TOP   (R.drawable.sim_copy_outputimage_vt_2sided_top, 22,  58,  126,  84), // Ｌ字形用紙上開き
		VT_BOTTOM(R.drawable.sim_copy_outputimage_vt_2sided_btm, 22, 124,  126,  84), // Ｌ字形用紙下開き
		VT_RIGHT (R.drawable.sim_copy_outputimage_vt_2sided_right, 58, 58,   90, 150), // Ｌ字形用紙右開き
		VT_LEFT  (R.drawable.sim_copy_outputimage_vt_2sided_left, 22,  58,   90, 150), // Ｌ字形用紙左開き
		/**
		 * HR_BOTTOM ends at 100 + 96 = 196, the HORIZON base's bottom at 70 + 126.
		 */
		HR_TOP   (R.drawable.sim_copy_outputimage_hr_2sided_top, 10,  70,  150,  96), // 綴じ代あり用紙上開き
		HR_BOTTOM(R.drawable.sim_copy_outputimage_hr_2sided_btm, 10, 100,  150,  96), // 綴じ代あり用紙下開き
		HR_RIGHT (R.drawable.sim_copy_outputimage_hr_2sided_right, 78, 70,   82, 126), // 綴じ代あり用紙右開き
		HR_LEFT  (R.drawable.sim_copy_outputimage_hr_2sided_left, 10,  70,   85, 126); // 綴じ代あり用紙左開き

		public final int resId;
		public final int x;
		public final int y;
		public final int width;
		public final int height;

		OpenDirection(int resId, int x, int y, int width, int height) {
			this.resId = resId;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}

	/***
	 * 拡大縮小フレームイメージの種類列挙型.
	 */
	private enum ZoomFrame {
		/**
		 * One frame per shape, chosen by key base * 10 + 1; frames are the same for enlarging and
		 * reducing.
		 */
		SQ_ZOOM(R.drawable.sim_copy_outputimage_sq_size_frame, 23, 64, 149, 157),   // 四角形用紙のフレーム
		VT_ZOOM(R.drawable.sim_copy_outputimage_vt_size_frame, 33, 64, 127, 157),   // Ｌ字形用紙のフレーム
		HR_ZOOM(R.drawable.sim_copy_outputimage_hr_size_frame, 18, 79, 157, 127);  // 綴じ代あり用紙のフレーム

		public final int resId;
		public final int x;
		public final int y;
		public final int width;
		public final int height;

		ZoomFrame(int resId, int x, int y, int width, int height) {
			this.resId = resId;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}

	/***
	 * 拡大縮小アローイメージの種類列挙型.
	 */
	private enum ZoomArrow {
		/**
		 * All three shapes share the same enlarge and reduce drawables; only the position differs
		 * per shape.
		 */
		SQ_ENLARGE(R.drawable.sim_copy_outputimage_sq_size_enlarge, 144, 193,  28,  28), // 四角形用紙の拡大アロー
		SQ_REDUCE(R.drawable.sim_copy_outputimage_sq_size_reduce, 144, 193,  28,  28), // 四角形用紙の縮小アロー
		VT_ENLARGE(R.drawable.sim_copy_outputimage_sq_size_enlarge, 132, 193,  28,  28), // Ｌ字形用紙の拡大アロー
		VT_REDUCE(R.drawable.sim_copy_outputimage_sq_size_reduce, 132, 193,  28,  28), // Ｌ字形用紙の縮小アロー
		HR_ENLARGE(R.drawable.sim_copy_outputimage_sq_size_enlarge, 147, 178,  28,  28), // 綴じ代あり用紙の拡大アロー
		HR_REDUCE(R.drawable.sim_copy_outputimage_sq_size_reduce, 147, 178,  28,  28); // 綴じ代あり用紙の縮小アロー

		public final int resId;
		public final int x;
		public final int y;
		public final int width;
		public final int height;

		ZoomArrow(int resId, int x, int y, int width, int height) {
			this.resId = resId;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}

	/***
	 * N-in-1イメージの種類列挙型.
	 */
	private enum CombineArrow {
		/**
		 * No SQUARE entries exist because getInstance returns SQUARE only for Combine.NONE.
		 * VT_2IN1 is a single drawable used for every 2-in-1 order.
		 */
		VT_2IN1(R.drawable.sim_copy_outputimage_vt_combine_2, 52, 82, 68, 100), // Ｌ字形用紙2in1
		VT_4IN1_TO_BOTTOM_TO_LEFT(R.drawable.sim_copy_outputimage_vt_combine_4n, 52, 82, 68, 100), // Ｌ字形用紙4in1下左
		VT_4IN1_TO_RIGHT_TO_BOTTOM(R.drawable.sim_copy_outputimage_vt_combine_4z, 52, 82, 68, 100), // Ｌ字形用紙4in1右下
		VT_4IN1_TO_BOTTOM_TO_RIGHT(R.drawable.sim_copy_outputimage_vt_combine_4rn, 52, 82, 68, 100), // Ｌ字形用紙4in1下右
		VT_4IN1_TO_LEFT_TO_BOTTOM(R.drawable.sim_copy_outputimage_vt_combine_4rz, 52, 82, 68, 100), // Ｌ字形用紙4in1左下
		VT_8IN1_TO_BOTTOM_TO_LEFT(R.drawable.sim_copy_outputimage_vt_combine_8n, 52, 82, 68, 100), // Ｌ字形用紙8in1下左
		VT_8IN1_TO_RIGHT_TO_BOTTOM(R.drawable.sim_copy_outputimage_vt_combine_8z, 52, 82, 68, 100), // Ｌ字形用紙8in1右下
		VT_8IN1_TO_BOTTOM_TO_RIGHT(R.drawable.sim_copy_outputimage_vt_combine_8rn, 52, 82, 68, 100), // Ｌ字形用紙8in1下右
		VT_8IN1_TO_LEFT_TO_BOTTOM(R.drawable.sim_copy_outputimage_vt_combine_8rz, 52, 82, 68, 100), // Ｌ字形用紙8in1左下
		HR_2IN1_TO_RIGHT(R.drawable.sim_copy_outputimage_hr_combine_2, 39, 98, 92, 68), // 綴じ代あり用紙2in1
		HR_2IN1_TO_LEFT(R.drawable.sim_copy_outputimage_hr_combine_2r, 39, 98, 92, 68), // 綴じ代あり用紙2in1左
		HR_4IN1_TO_BOTTOM_TO_LEFT(R.drawable.sim_copy_outputimage_hr_combine_4n, 39, 98, 92, 68), // 綴じ代あり用紙4in1下左
		HR_4IN1_TO_RIGHT_TO_BOTTOM(R.drawable.sim_copy_outputimage_hr_combine_4z, 39, 98, 92, 68), // 綴じ代あり用紙4in1右下
		HR_4IN1_TO_BOTTOM_TO_RIGHT(R.drawable.sim_copy_outputimage_hr_combine_4rn, 39, 98, 92, 68), // 綴じ代あり用紙4in1下右
		HR_4IN1_TO_LEFT_TO_BOTTOM(R.drawable.sim_copy_outputimage_hr_combine_4rz, 39, 98, 92, 68), // 綴じ代あり用紙4in1左下
		HR_8IN1_TO_BOTTOM_TO_LEFT(R.drawable.sim_copy_outputimage_hr_combine_8n, 39, 98, 92, 68), // 綴じ代あり用紙8in1下左
		HR_8IN1_TO_RIGHT_TO_BOTTOM(R.drawable.sim_copy_outputimage_hr_combine_8z, 39, 98, 92, 68), // 綴じ代あり用紙8in1右下
		HR_8IN1_TO_BOTTOM_TO_RIGHT(R.drawable.sim_copy_outputimage_hr_combine_8rn, 39, 98, 92, 68), // 綴じ代あり用紙8in1下右
		HR_8IN1_TO_LEFT_TO_BOTTOM(R.drawable.sim_copy_outputimage_hr_combine_8rz, 39, 98, 92, 68); // 綴じ代あり用紙8in1左下

		public final int resId;
		public final int x;
		public final int y;
		public final int width;
		public final int height;

		CombineArrow(int res, int x, int y, int width, int height) {
			this.resId = res;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}

	static {
		// Runs once at class initialisation and depends on ZOOM_ON, ZOOM_ENLARGE and ZOOM_REDUCE
		// being declared above it. Keys pair SQUARE only with Combine.NONE, and VERTICAL and
		// HORIZON only with the other N-in-1 values, mirroring PaperBase.getInstance. AUTO_COLOR
		// and COLOR share the full-colour image, and RED_AND_BLACK and TWO_COLOR share the
		// two-colour image.
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.SQUARE, Combine.NONE, PrintColor.AUTO_COLOR), PrintPaper.COLOR_NONE);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.SQUARE, Combine.NONE, PrintColor.MONOCHROME), PrintPaper.MONO_NONE);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.SQUARE, Combine.NONE, PrintColor.COLOR), PrintPaper.COLOR_NONE);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.SQUARE, Combine.NONE, PrintColor.RED_AND_BLACK), PrintPaper.TWO_NONE);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.SQUARE, Combine.NONE, PrintColor.TWO_COLOR), PrintPaper.TWO_NONE);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.SQUARE, Combine.NONE, PrintColor.SINGLE_COLOR), PrintPaper.RED_NONE);
		// VERTICAL keys always map to the V images and HORIZON keys to the H images, so the
		// content box matches the base box chosen for the same shape.
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.TWO_IN_ONE, PrintColor.AUTO_COLOR), PrintPaper.COLOR_2IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.TWO_IN_ONE, PrintColor.MONOCHROME), PrintPaper.MONO_2IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.TWO_IN_ONE, PrintColor.COLOR), PrintPaper.COLOR_2IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.TWO_IN_ONE, PrintColor.RED_AND_BLACK), PrintPaper.TWO_2IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.TWO_IN_ONE, PrintColor.TWO_COLOR), PrintPaper.TWO_2IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.TWO_IN_ONE, PrintColor.SINGLE_COLOR), PrintPaper.RED_2IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.FORE_IN_ONE, PrintColor.AUTO_COLOR), PrintPaper.COLOR_4IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.FORE_IN_ONE, PrintColor.MONOCHROME), PrintPaper.MONO_4IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.FORE_IN_ONE, PrintColor.COLOR), PrintPaper.COLOR_4IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.FORE_IN_ONE, PrintColor.RED_AND_BLACK), PrintPaper.TWO_4IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.FORE_IN_ONE, PrintColor.TWO_COLOR), PrintPaper.TWO_4IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.FORE_IN_ONE, PrintColor.SINGLE_COLOR), PrintPaper.RED_4IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.EIGHT_IN_ONE, PrintColor.AUTO_COLOR), PrintPaper.COLOR_8IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.EIGHT_IN_ONE, PrintColor.MONOCHROME), PrintPaper.MONO_8IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.EIGHT_IN_ONE, PrintColor.COLOR), PrintPaper.COLOR_8IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.EIGHT_IN_ONE, PrintColor.RED_AND_BLACK), PrintPaper.TWO_8IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.EIGHT_IN_ONE, PrintColor.TWO_COLOR), PrintPaper.TWO_8IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.VERTICAL, Combine.EIGHT_IN_ONE, PrintColor.SINGLE_COLOR), PrintPaper.RED_8IN1V);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.TWO_IN_ONE, PrintColor.AUTO_COLOR), PrintPaper.COLOR_2IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.TWO_IN_ONE, PrintColor.MONOCHROME), PrintPaper.MONO_2IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.TWO_IN_ONE, PrintColor.COLOR), PrintPaper.COLOR_2IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.TWO_IN_ONE, PrintColor.RED_AND_BLACK), PrintPaper.TWO_2IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.TWO_IN_ONE, PrintColor.TWO_COLOR), PrintPaper.TWO_2IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.TWO_IN_ONE, PrintColor.SINGLE_COLOR), PrintPaper.RED_2IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.FORE_IN_ONE, PrintColor.AUTO_COLOR), PrintPaper.COLOR_4IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.FORE_IN_ONE, PrintColor.MONOCHROME), PrintPaper.MONO_4IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.FORE_IN_ONE, PrintColor.COLOR), PrintPaper.COLOR_4IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.FORE_IN_ONE, PrintColor.RED_AND_BLACK), PrintPaper.TWO_4IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.FORE_IN_ONE, PrintColor.TWO_COLOR), PrintPaper.TWO_4IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.FORE_IN_ONE, PrintColor.SINGLE_COLOR), PrintPaper.RED_4IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.EIGHT_IN_ONE, PrintColor.AUTO_COLOR), PrintPaper.COLOR_8IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.EIGHT_IN_ONE, PrintColor.MONOCHROME), PrintPaper.MONO_8IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.EIGHT_IN_ONE, PrintColor.COLOR), PrintPaper.COLOR_8IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.EIGHT_IN_ONE, PrintColor.RED_AND_BLACK), PrintPaper.TWO_8IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.EIGHT_IN_ONE, PrintColor.TWO_COLOR), PrintPaper.TWO_8IN1H);
		PRINTPAPER_MAP.put(getPrintPaperId(PaperBase.HORIZON, Combine.EIGHT_IN_ONE, PrintColor.SINGLE_COLOR), PrintPaper.RED_8IN1H);

		// Staple keys on SQUARE include the original direction, so SQUARE is filled for all four
		// original and tray combinations. The other shapes are filled per tray direction only.
		PAPERSTAPLE_MAP = new SparseArray<PaperStaple>();
		// PaperBase.SQUARE
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.PORTRAIT, Staple.DUAL_LEFT)              , PaperStaple.SQ_LEFT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.PORTRAIT, Staple.DUAL_RIGHT)             , PaperStaple.SQ_RIGHT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.PORTRAIT, Staple.DUAL_TOP)               , PaperStaple.SQ_TOP_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.PORTRAIT, Staple.TOP_LEFT)               , PaperStaple.SQ_LEFT_TOP);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.PORTRAIT, Staple.TOP_LEFT_SLANT)         , PaperStaple.SQ_SLANT_TOP_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.PORTRAIT, Staple.TOP_LEFT_SLANT_STAPLELESS), PaperStaple.SQ_SLANT_TOP_LEFT_STAPLELESS);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.PORTRAIT, Staple.TOP_RIGHT)              , PaperStaple.SQ_RIGHT_TOP);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.PORTRAIT, Staple.TOP_RIGHT_SLANT)        , PaperStaple.SQ_SLANT_TOP_RIGHT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.PORTRAIT, Staple.BOTTOM_LEFT)             , PaperStaple.SQ_LEFT_BOTTOM);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.PORTRAIT, Staple.BOTTOMLEFT_SLANT)        , PaperStaple.SQ_SLANT_BOTTOM_LEFT);
		// When the original and tray directions differ, corner staples use the top- and
		// bottom-edge images, such as SQ_TOP_LEFT and SQ_BOTTOM_LEFT. When they match, the
		// side-edge images are used. The bind values are the same either way.
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.DUAL_LEFT)             , PaperStaple.SQ_LEFT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.DUAL_RIGHT)            , PaperStaple.SQ_RIGHT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.DUAL_TOP)              , PaperStaple.SQ_TOP_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.TOP_LEFT)              , PaperStaple.SQ_TOP_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.TOP_LEFT_SLANT)        , PaperStaple.SQ_SLANT_TOP_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.TOP_LEFT_SLANT_STAPLELESS), PaperStaple.SQ_SLANT_TOP_LEFT_STAPLELESS);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.TOP_RIGHT)             , PaperStaple.SQ_TOP_RIGHT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.TOP_RIGHT_SLANT)       , PaperStaple.SQ_SLANT_TOP_RIGHT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.BOTTOM_LEFT)            , PaperStaple.SQ_BOTTOM_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.BOTTOMLEFT_SLANT)       , PaperStaple.SQ_SLANT_BOTTOM_LEFT);
		// PaperBase.VERTICAL
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.PORTRAIT, Staple.DUAL_LEFT)              , PaperStaple.VT_LEFT_2);
		// getPaperStapeId drops the original direction for non-SQUARE shapes. This group therefore
		// serves VERTICAL with a PORTRAIT tray for either original direction, and uses the
		// side-edge corner images.
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.PORTRAIT, Staple.DUAL_RIGHT)             , PaperStaple.VT_RIGHT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.PORTRAIT, Staple.DUAL_TOP)               , PaperStaple.VT_TOP_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.PORTRAIT, Staple.TOP_LEFT)              , PaperStaple.VT_LEFT_TOP);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.PORTRAIT, Staple.TOP_LEFT_SLANT)         , PaperStaple.VT_SLANT_TOP_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.PORTRAIT, Staple.TOP_LEFT_SLANT_STAPLELESS), PaperStaple.VT_SLANT_TOP_LEFT_STAPLELESS);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.PORTRAIT, Staple.TOP_RIGHT)             , PaperStaple.VT_RIGHT_TOP);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.PORTRAIT, Staple.TOP_RIGHT_SLANT)       , PaperStaple.VT_SLANT_TOP_RIGHT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.PORTRAIT, Staple.BOTTOM_LEFT)            , PaperStaple.VT_LEFT_BOTTOM);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.PORTRAIT, Staple.BOTTOMLEFT_SLANT)       , PaperStaple.VT_SLANT_BOTTOM_LEFT);

		// PaperBase.HORIZON
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.DUAL_LEFT)              , PaperStaple.HR_LEFT_2);
		// The LANDSCAPE original passed here is likewise ignored. HORIZON with a PORTRAIT tray
		// uses the top- and bottom-edge corner images, the reverse of VERTICAL.
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.DUAL_RIGHT)             , PaperStaple.HR_RIGHT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.DUAL_TOP)               , PaperStaple.HR_TOP_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.TOP_LEFT)               , PaperStaple.HR_TOP_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.TOP_LEFT_SLANT)         , PaperStaple.HR_SLANT_TOP_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.TOP_LEFT_SLANT_STAPLELESS), PaperStaple.HR_SLANT_TOP_LEFT_STAPLELESS);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.TOP_RIGHT)              , PaperStaple.HR_TOP_RIGHT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.TOP_RIGHT_SLANT)        , PaperStaple.HR_SLANT_TOP_RIGHT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.BOTTOM_LEFT)             , PaperStaple.HR_BOTTOM_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.PORTRAIT, Staple.BOTTOMLEFT_SLANT)        , PaperStaple.HR_SLANT_BOTTOM_LEFT);

		// A LANDSCAPE tray with a PORTRAIT original is a mismatched pair, so the top- and
		// bottom-edge corner images are used, as at the LANDSCAPE-original, PORTRAIT-tray group.
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.DUAL_LEFT)            , PaperStaple.SQ_LEFT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.DUAL_RIGHT)           , PaperStaple.SQ_RIGHT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.DUAL_TOP)             , PaperStaple.SQ_TOP_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.TOP_LEFT)             , PaperStaple.SQ_TOP_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.TOP_LEFT_SLANT)       , PaperStaple.SQ_SLANT_TOP_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.TOP_LEFT_SLANT_STAPLELESS), PaperStaple.SQ_SLANT_TOP_LEFT_STAPLELESS);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.TOP_RIGHT)            , PaperStaple.SQ_TOP_RIGHT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.TOP_RIGHT_SLANT)      , PaperStaple.SQ_SLANT_TOP_RIGHT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.BOTTOM_LEFT)           , PaperStaple.SQ_BOTTOM_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.BOTTOMLEFT_SLANT)      , PaperStaple.SQ_SLANT_BOTTOM_LEFT);
		// Matching directions again select the side-edge corner images, giving the same choices as
		// the PORTRAIT and PORTRAIT group.
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.DUAL_LEFT)            , PaperStaple.SQ_LEFT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.DUAL_RIGHT)           , PaperStaple.SQ_RIGHT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.DUAL_TOP)             , PaperStaple.SQ_TOP_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.TOP_LEFT)             , PaperStaple.SQ_LEFT_TOP);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.TOP_LEFT_SLANT)       , PaperStaple.SQ_SLANT_TOP_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.TOP_LEFT_SLANT_STAPLELESS), PaperStaple.SQ_SLANT_TOP_LEFT_STAPLELESS);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.TOP_RIGHT)            , PaperStaple.SQ_RIGHT_TOP);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.TOP_RIGHT_SLANT)      , PaperStaple.SQ_SLANT_TOP_RIGHT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.BOTTOM_LEFT)           , PaperStaple.SQ_LEFT_BOTTOM);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.SQUARE, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.BOTTOMLEFT_SLANT)      , PaperStaple.SQ_SLANT_BOTTOM_LEFT);
		// With a LANDSCAPE tray, VERTICAL switches to the top- and bottom-edge corner images.
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.DUAL_LEFT)             , PaperStaple.VT_LEFT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.DUAL_RIGHT)            , PaperStaple.VT_RIGHT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.DUAL_TOP)              , PaperStaple.VT_TOP_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.TOP_LEFT)              , PaperStaple.VT_TOP_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.TOP_LEFT_SLANT)        , PaperStaple.VT_SLANT_TOP_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.TOP_LEFT_SLANT_STAPLELESS), PaperStaple.VT_SLANT_TOP_LEFT_STAPLELESS);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.TOP_RIGHT)             , PaperStaple.VT_TOP_RIGHT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.TOP_RIGHT_SLANT)       , PaperStaple.VT_SLANT_TOP_RIGHT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.BOTTOM_LEFT)            , PaperStaple.VT_BOTTOM_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.VERTICAL, Direction.PORTRAIT, Direction.LANDSCAPE, Staple.BOTTOMLEFT_SLANT)       , PaperStaple.VT_SLANT_BOTTOM_LEFT);
		// With a LANDSCAPE tray, HORIZON switches to the side-edge corner images. Dual staples map
		// to the same image for every direction.
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.DUAL_LEFT)             , PaperStaple.HR_LEFT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.DUAL_RIGHT)            , PaperStaple.HR_RIGHT_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.DUAL_TOP)              , PaperStaple.HR_TOP_2);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.TOP_LEFT)              , PaperStaple.HR_LEFT_TOP);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.TOP_LEFT_SLANT)        , PaperStaple.HR_SLANT_TOP_LEFT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.TOP_LEFT_SLANT_STAPLELESS), PaperStaple.HR_SLANT_TOP_LEFT_STAPLELESS);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.TOP_RIGHT)             , PaperStaple.HR_RIGHT_TOP);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.TOP_RIGHT_SLANT)       , PaperStaple.HR_SLANT_TOP_RIGHT);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.BOTTOM_LEFT)            , PaperStaple.HR_LEFT_BOTTOM);
		PAPERSTAPLE_MAP.put(getPaperStapeId(PaperBase.HORIZON, Direction.LANDSCAPE, Direction.LANDSCAPE, Staple.BOTTOMLEFT_SLANT)       , PaperStaple.HR_SLANT_BOTTOM_LEFT);

		// Punch keys ignore both directions, so each shape needs one entry per punch. Punch.NONE
		// and any other value not listed find nothing and leave the punch layer empty.
		PAPERPUNCH_MAP = new SparseArray<PaperPunch>();
		// PaperBase.SQUARE
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.GBC_LEFT)       , PaperPunch.SQ_GBC_LEFT);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.GBC_RIGHT)      , PaperPunch.SQ_GBC_RIGHT);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.GBC_TOP)        , PaperPunch.SQ_GBC_TOP);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.LEFT_FOUR)      , PaperPunch.SQ_LEFT_4);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.LEFT_THREE)     , PaperPunch.SQ_LEFT_3);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.LEFT_TWO)       , PaperPunch.SQ_LEFT_2);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.RIGHT_FOUR)     , PaperPunch.SQ_RIGHT_4);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.RIGHT_THREE)    , PaperPunch.SQ_RIGHT_3);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.RIGHT_TWO)      , PaperPunch.SQ_RIGHT_2);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.TOP_FOUR)       , PaperPunch.SQ_TOP_4);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.TOP_THREE)      , PaperPunch.SQ_TOP_3);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.TOP_TWO)        , PaperPunch.SQ_TOP_2);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.GBC_LEFT_DOUBLE), PaperPunch.SQ_GBC_DOUBLE_LEFT);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.GBC_RIGHT_DOUBLE), PaperPunch.SQ_GBC_DOUBLE_RIGHT);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.SQUARE, Punch.GBC_TOP_DOUBLE), PaperPunch.SQ_GBC_DOUBLE_TOP);
		// PaperBase.VERTICAL
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.GBC_LEFT)       , PaperPunch.VT_GBC_LEFT);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.GBC_RIGHT)      , PaperPunch.VT_GBC_RIGHT);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.GBC_TOP)        , PaperPunch.VT_GBC_TOP);

		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.LEFT_FOUR)      , PaperPunch.VT_LEFT_4);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.LEFT_THREE)     , PaperPunch.VT_LEFT_3);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.LEFT_TWO)       , PaperPunch.VT_LEFT_2);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.RIGHT_FOUR)     , PaperPunch.VT_RIGHT_4);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.RIGHT_THREE)    , PaperPunch.VT_RIGHT_3);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.RIGHT_TWO)      , PaperPunch.VT_RIGHT_2);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.TOP_FOUR)       , PaperPunch.VT_TOP_4);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.TOP_THREE)      , PaperPunch.VT_TOP_3);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.TOP_TWO)        , PaperPunch.VT_TOP_2);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.GBC_LEFT_DOUBLE), PaperPunch.VT_GBC_DOUBLE_LEFT);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.GBC_RIGHT_DOUBLE), PaperPunch.VT_GBC_DOUBLE_RIGHT);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.VERTICAL, Punch.GBC_TOP_DOUBLE), PaperPunch.VT_GBC_DOUBLE_TOP);
		// PaperBase.HORIZON
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.GBC_LEFT)       , PaperPunch.HR_GBC_LEFT);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.GBC_RIGHT)      , PaperPunch.HR_GBC_RIGHT);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.GBC_TOP)        , PaperPunch.HR_GBC_TOP);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.LEFT_FOUR)      , PaperPunch.HR_LEFT_4);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.LEFT_THREE)     , PaperPunch.HR_LEFT_3);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.LEFT_TWO)       , PaperPunch.HR_LEFT_2);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.RIGHT_FOUR)     , PaperPunch.HR_RIGHT_4);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.RIGHT_THREE)    , PaperPunch.HR_RIGHT_3);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.RIGHT_TWO)      , PaperPunch.HR_RIGHT_2);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.TOP_FOUR)       , PaperPunch.HR_TOP_4);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.TOP_THREE)      , PaperPunch.HR_TOP_3);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.TOP_TWO)        , PaperPunch.HR_TOP_2);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.GBC_LEFT_DOUBLE), PaperPunch.HR_GBC_DOUBLE_LEFT);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.GBC_RIGHT_DOUBLE), PaperPunch.HR_GBC_DOUBLE_RIGHT);
		PAPERPUNCH_MAP.put(getPaperPunchId(PaperBase.HORIZON, Punch.GBC_TOP_DOUBLE), PaperPunch.HR_GBC_DOUBLE_TOP);

		// 開き方向は綴じ位置の反対側
		OPENDIRECTION_MAP = new SparseArray<OpenDirection>();
		// Only four keys per shape are needed, because getOpenDirectionId folds every binding
		// value into one of two slots per print side. For example, SQUARE, TOP_TO_BOTTOM and
		// BindPos.TOP give 4 & 8 = 0, so 0 * 10 + 2 = 2, which maps to SQ_BOTTOM.
		OPENDIRECTION_MAP.put(getOpenDirectionId(PaperBase.SQUARE, PrintSide.TOP_TO_BOTTOM, BindPos.TOP)   , OpenDirection.SQ_BOTTOM);
		OPENDIRECTION_MAP.put(getOpenDirectionId(PaperBase.SQUARE, PrintSide.TOP_TO_BOTTOM, BindPos.BOTTOM), OpenDirection.SQ_TOP);
		OPENDIRECTION_MAP.put(getOpenDirectionId(PaperBase.SQUARE, PrintSide.TOP_TO_TOP, BindPos.LEFT)      , OpenDirection.SQ_RIGHT);
		OPENDIRECTION_MAP.put(getOpenDirectionId(PaperBase.SQUARE, PrintSide.TOP_TO_TOP, BindPos.RIGHT)     , OpenDirection.SQ_LEFT);
		OPENDIRECTION_MAP.put(getOpenDirectionId(PaperBase.VERTICAL, PrintSide.TOP_TO_BOTTOM, BindPos.TOP)   , OpenDirection.VT_BOTTOM);
		OPENDIRECTION_MAP.put(getOpenDirectionId(PaperBase.VERTICAL, PrintSide.TOP_TO_BOTTOM, BindPos.BOTTOM), OpenDirection.VT_TOP);
		OPENDIRECTION_MAP.put(getOpenDirectionId(PaperBase.VERTICAL, PrintSide.TOP_TO_TOP, BindPos.LEFT)     , OpenDirection.VT_RIGHT);
		OPENDIRECTION_MAP.put(getOpenDirectionId(PaperBase.VERTICAL, PrintSide.TOP_TO_TOP, BindPos.RIGHT)    , OpenDirection.VT_LEFT);
		OPENDIRECTION_MAP.put(getOpenDirectionId(PaperBase.HORIZON, PrintSide.TOP_TO_BOTTOM, BindPos.TOP)   , OpenDirection.HR_BOTTOM);
		OPENDIRECTION_MAP.put(getOpenDirectionId(PaperBase.HORIZON, PrintSide.TOP_TO_BOTTOM, BindPos.BOTTOM), OpenDirection.HR_TOP);
		OPENDIRECTION_MAP.put(getOpenDirectionId(PaperBase.HORIZON, PrintSide.TOP_TO_TOP, BindPos.LEFT)     , OpenDirection.HR_RIGHT);
		OPENDIRECTION_MAP.put(getOpenDirectionId(PaperBase.HORIZON, PrintSide.TOP_TO_TOP, BindPos.RIGHT)    , OpenDirection.HR_LEFT);

		ZOOMFRAME_MAP = new SparseArray<ZoomFrame>();
		// These produce keys 1, 21 and 11, one per shape.
		ZOOMFRAME_MAP.put(getZoomFrameId(PaperBase.SQUARE, ZOOM_ON), ZoomFrame.SQ_ZOOM);
		ZOOMFRAME_MAP.put(getZoomFrameId(PaperBase.VERTICAL, ZOOM_ON), ZoomFrame.VT_ZOOM);
		ZOOMFRAME_MAP.put(getZoomFrameId(PaperBase.HORIZON, ZOOM_ON), ZoomFrame.HR_ZOOM);

		ZOOMARROW_MAP = new SparseArray<ZoomArrow>();
		// Enlarge keys are base * 10 + 2 and reduce keys base * 10 + 1: 2 and 1 for SQUARE, 22 and
		// 21 for VERTICAL, 12 and 11 for HORIZON. They reuse the frame key numbers, but in a
		// separate array.
		ZOOMARROW_MAP.put(getZoomArrowId(PaperBase.SQUARE, ZOOM_ENLARGE), ZoomArrow.SQ_ENLARGE);
		ZOOMARROW_MAP.put(getZoomArrowId(PaperBase.SQUARE, ZOOM_REDUCE),  ZoomArrow.SQ_REDUCE);
		ZOOMARROW_MAP.put(getZoomArrowId(PaperBase.VERTICAL, ZOOM_ENLARGE), ZoomArrow.VT_ENLARGE);
		ZOOMARROW_MAP.put(getZoomArrowId(PaperBase.VERTICAL, ZOOM_REDUCE),  ZoomArrow.VT_REDUCE);
		ZOOMARROW_MAP.put(getZoomArrowId(PaperBase.HORIZON, ZOOM_ENLARGE), ZoomArrow.HR_ENLARGE);
		ZOOMARROW_MAP.put(getZoomArrowId(PaperBase.HORIZON, ZOOM_REDUCE),  ZoomArrow.HR_REDUCE);

		COMBINEARROW_MAP = new SparseArray<CombineArrow>();
		// On VERTICAL paper, 2-in-1 shows the same image for all four orders.
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.VERTICAL, Combine.TWO_IN_ONE, CombineOrder.TORIGHT_TOBOTTOM), CombineArrow.VT_2IN1);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.VERTICAL, Combine.TWO_IN_ONE, CombineOrder.TOBOTTOM_TORIGHT), CombineArrow.VT_2IN1);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.VERTICAL, Combine.TWO_IN_ONE, CombineOrder.TOLEFT_TOBOTTOM), CombineArrow.VT_2IN1);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.VERTICAL, Combine.TWO_IN_ONE, CombineOrder.TOBOTTOM_TOLEFT), CombineArrow.VT_2IN1);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.VERTICAL, Combine.FORE_IN_ONE, CombineOrder.TORIGHT_TOBOTTOM), CombineArrow.VT_4IN1_TO_RIGHT_TO_BOTTOM);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.VERTICAL, Combine.FORE_IN_ONE, CombineOrder.TOBOTTOM_TORIGHT), CombineArrow.VT_4IN1_TO_BOTTOM_TO_RIGHT);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.VERTICAL, Combine.FORE_IN_ONE, CombineOrder.TOLEFT_TOBOTTOM), CombineArrow.VT_4IN1_TO_LEFT_TO_BOTTOM);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.VERTICAL, Combine.FORE_IN_ONE, CombineOrder.TOBOTTOM_TOLEFT), CombineArrow.VT_4IN1_TO_BOTTOM_TO_LEFT);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.VERTICAL, Combine.EIGHT_IN_ONE, CombineOrder.TORIGHT_TOBOTTOM), CombineArrow.VT_8IN1_TO_RIGHT_TO_BOTTOM);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.VERTICAL, Combine.EIGHT_IN_ONE, CombineOrder.TOBOTTOM_TORIGHT), CombineArrow.VT_8IN1_TO_BOTTOM_TO_RIGHT);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.VERTICAL, Combine.EIGHT_IN_ONE, CombineOrder.TOLEFT_TOBOTTOM), CombineArrow.VT_8IN1_TO_LEFT_TO_BOTTOM);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.VERTICAL, Combine.EIGHT_IN_ONE, CombineOrder.TOBOTTOM_TOLEFT), CombineArrow.VT_8IN1_TO_BOTTOM_TO_LEFT);
		// On HORIZON paper, 2-in-1 splits by first direction: right-first orders use
		// HR_2IN1_TO_RIGHT and left-first orders use HR_2IN1_TO_LEFT.
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.HORIZON, Combine.TWO_IN_ONE, CombineOrder.TORIGHT_TOBOTTOM), CombineArrow.HR_2IN1_TO_RIGHT);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.HORIZON, Combine.TWO_IN_ONE, CombineOrder.TOBOTTOM_TORIGHT), CombineArrow.HR_2IN1_TO_RIGHT);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.HORIZON, Combine.TWO_IN_ONE, CombineOrder.TOLEFT_TOBOTTOM), CombineArrow.HR_2IN1_TO_LEFT);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.HORIZON, Combine.TWO_IN_ONE, CombineOrder.TOBOTTOM_TOLEFT), CombineArrow.HR_2IN1_TO_LEFT);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.HORIZON, Combine.FORE_IN_ONE, CombineOrder.TORIGHT_TOBOTTOM), CombineArrow.HR_4IN1_TO_RIGHT_TO_BOTTOM);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.HORIZON, Combine.FORE_IN_ONE, CombineOrder.TOBOTTOM_TORIGHT), CombineArrow.HR_4IN1_TO_BOTTOM_TO_RIGHT);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.HORIZON, Combine.FORE_IN_ONE, CombineOrder.TOLEFT_TOBOTTOM), CombineArrow.HR_4IN1_TO_LEFT_TO_BOTTOM);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.HORIZON, Combine.FORE_IN_ONE, CombineOrder.TOBOTTOM_TOLEFT), CombineArrow.HR_4IN1_TO_BOTTOM_TO_LEFT);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.HORIZON, Combine.EIGHT_IN_ONE, CombineOrder.TORIGHT_TOBOTTOM), CombineArrow.HR_8IN1_TO_RIGHT_TO_BOTTOM);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.HORIZON, Combine.EIGHT_IN_ONE, CombineOrder.TOBOTTOM_TORIGHT), CombineArrow.HR_8IN1_TO_BOTTOM_TO_RIGHT);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.HORIZON, Combine.EIGHT_IN_ONE, CombineOrder.TOLEFT_TOBOTTOM), CombineArrow.HR_8IN1_TO_LEFT_TO_BOTTOM);
		COMBINEARROW_MAP.put(getCombineArrowId(PaperBase.HORIZON, Combine.EIGHT_IN_ONE, CombineOrder.TOBOTTOM_TOLEFT), CombineArrow.HR_8IN1_TO_BOTTOM_TO_LEFT);
	}
}
