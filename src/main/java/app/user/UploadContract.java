/*
 * Declares an upload presenter whose result reaches the view as an OSSEntity.
 */
package app.user;

import com.lorvono.ydcharter.entitys.OSSEntity;

import app.base.BaseView;

public interface UploadContract {

    interface View2 extends BaseView {
        void onUploadResult(OSSEntity ossEntity);
    }

    interface Presenter  {


        void upload();

    }

}
