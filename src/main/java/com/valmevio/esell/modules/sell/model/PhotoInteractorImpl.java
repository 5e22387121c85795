package com.valmevio.esell.modules.sell.model;

import com.valmevio.esell.modules.sell.entity.PhotoInfo;
import com.valmevio.esell.utils.uploadservice.UploadBean;
import com.valmevio.esell.utils.uploadservice.UploadService;

import java.util.List;

public class PhotoInteractorImpl implements PhotoInteractor{
	@Override
	public List<PhotoInfo> loadPhotos() {
		// Returns null, and the presenter passes that straight to the view.
		return null;
	}

	@Override
	public void uploadPhotos(String fileName,String carId) {
		// The car id becomes the path code. State is set to 1 before the bean goes to the
		// UploadService singleton.
		UploadBean bean = new UploadBean();
		bean.setFileName(fileName);
		bean.setState(1);
		bean.setPathCode(carId);
		UploadService.getInstance().upload(bean);
	}
}
