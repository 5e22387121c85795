package com.valmevio.esell.modules.sell.model;

import com.valmevio.esell.modules.sell.entity.PhotoInfo;

import java.util.List;

public interface PhotoInteractor {

	List<PhotoInfo> loadPhotos();

	/**
	 * Queues the file for upload to the car's path code.
	 */
	void uploadPhotos(String fileName,String carId);
}
