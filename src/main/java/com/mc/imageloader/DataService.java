package com.mc.imageloader;

import android.os.Handler;

import com.mc.common.AppConstants;

public interface DataService extends AppConstants{
	/**
	 * 根据商品id 获取商品信息
	 * @param productId 商品id
	 */
	public void requestProductById(Handler handler,String productId );

	/**
	 * 请求商品评论
	 * @param productId  商品id
	 * @param startNum   开始行数
	 * @param limit      请求的条数
	 */
	public void requestComments(Handler handler,String productId,String startNum,String limit);

	/**
	 * 查看某条评论下的二级评论
	 * @param parentId  父评论的 commentId
	 */
	public void requestSubComments(Handler handler,String parentId,int position);

}
