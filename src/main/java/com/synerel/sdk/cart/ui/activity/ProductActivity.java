/*
 * Shows a product screen whose layout supplies an ID field and two buttons, one of which opens the
 * cart screen. processResult reports an add-to-cart result to the user as a toast.
 */
package com.synerel.sdk.cart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.model.result.AddToCartResult;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.customui.activity.BaseActivity;

public class ProductActivity extends BaseActivity {

    View mSendButton; // 添加到购物车
    View mGotoButton;// 去购物车
    EditText mSizeId;// 商品ID

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_product_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initListener attaches listeners through these fields, so they must be assigned before it
        // runs.
        mSendButton = findViewById(R.id.product_main_addtocart);
        mGotoButton = findViewById(R.id.product_main_gotocart);
        mSizeId = (EditText) findViewById(R.id.product_id_et);
    }

    @Override
    protected void initListener() {

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartSupport.showProgress(ProductActivity.this);

                // The field is read only when it holds text.
                if (!TextUtils.isEmpty(mSizeId.getText())) {
                    @SuppressWarnings("unused")
                    String sizeId = mSizeId.getText().toString();

                }
            }
        });

        mGotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit intent that names CartMainActivity directly.
                Intent intent = new Intent();
                intent.setClass(ProductActivity.this, CartMainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Any object that is not an AddToCartResult is ignored. Code 200 shows the app's success
     * string, read through the application context. Any other code, such as 500, shows result.msg
     * as it stands.
     */
    public void processResult(Object data) {
        if (data instanceof AddToCartResult) {
            AddToCartResult result = (AddToCartResult) data;
            if (200 == result.code) {
                Toast.makeText(this, BaseApplication.getAppContext().getString(R.string.order_product_success_toast),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, result.msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
