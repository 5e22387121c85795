package com.valmevio.esell.modules.sell.model;

import com.valmevio.esell.modules.sell.entity.PhotoInfo;

import java.util.List;

public interface PhotoInteractor {

	List<PhotoInfo> loadPhotos();

	/**
	 * Both values go into an UploadBean, and the implementation decides which field each fills.
	 */
	void uploadPhotos(String pathCode,String carid);
}
