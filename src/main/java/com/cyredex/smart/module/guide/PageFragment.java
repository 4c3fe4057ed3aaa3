/*
 * Fragment for one guide page. newInstance stores an image resource id, as a string, and a title
 * in the arguments, and onCreate copies them into fields. onCreateView then inflates the page,
 * sizes the image to the screen width and shows the image and title.
 */
package com.cyredex.smart.module.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyredex.common.utils.ScreenUtil;
import com.cyredex.smart.R;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * 流程页面
 */
public class PageFragment extends Fragment {

	private static final String ARG_TEXT = "param1";
	private static final String TITLE = "title";

	@Nullable
	private String pageText;

	private String title;

	/**
	 * 生成实例
	 * @param text 图片资源id
	 * @param title 标题
	 * @return fragment
	 */
	public static PageFragment newInstance(@NonNull int text,@NonNull String title){
		PageFragment fragment = new PageFragment();
		Bundle args = new Bundle();
		// The int id is stored as a string and read back with Integer.parseInt in onCreateView, so
		// both ends must keep this encoding.
		args.putString(ARG_TEXT,String.valueOf(text));
		args.putString(TITLE,title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments pageText stays null and parseInt(null) throws, so this fragment only
		// works when created through newInstance.
		if(getArguments()!=null){
			pageText = getArguments().getString(ARG_TEXT);
			title = getArguments().getString(TITLE);
		}
	}

	@Override
	public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_page, container, false);
		ImageView imageView = view.findViewById(R.id.guide_image_view);
		ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
		// getActivity() is null when the fragment is detached, and requireNonNull then throws
		// instead of passing null to ScreenUtil.
		layoutParams.width = ScreenUtil.getScreenWidth(Objects.requireNonNull(getActivity()));
		// Keeps a 353:364 width-to-height ratio. For a 1080-pixel-wide screen the height is
		// 1080*364/353 = 1113 after integer division.
		layoutParams.height = (layoutParams.width * 364 / 353);
		imageView.setLayoutParams(layoutParams);
		TextView textView_title = view.findViewById(R.id.tv_title);
		imageView.setImageResource(Integer.parseInt(this.pageText));
		textView_title.setText(title);
		return view;
	}

}
