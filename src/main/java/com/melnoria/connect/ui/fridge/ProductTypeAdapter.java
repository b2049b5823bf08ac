/*
 * Shows product types as rows with a name, a temperature range, an image and enabled or disabled
 * styling, and passes the tapped row's product type id to the listener. setProductTypes() replaces
 * the backing list and redraws every row. onCreateViewHolder() inflates each row and records the
 * package name that onBindViewHolder() needs to resolve drawables, so binding relies on a holder
 * having been created first. The context is held weakly and fetched again on each bind.
 */
package com.melnoria.connect.ui.fridge;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melnoria.connect.R;
import com.melnoria.connect.ViewIds;
import com.melnoria.connect.model.ExtendedProductType;
import com.melnoria.connect.model.ProductType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ProductTypeAdapter extends RecyclerView.Adapter<ProductTypeAdapter.ProductTypeViewHolder> {
    private final String temperatureUnits;
    /**
     * Callback that receives the tapped row's product type id as a string.
     */
    private final kotlin.jvm.functions.Function1<? super String, kotlin.Unit> listener;
    private List<? extends ProductType> productTypes;
    private final WeakReference<Context> contextRef;
    /**
     * Set in onCreateViewHolder() from the context, and read while binding to resolve drawable names.
     */
    private String appPackageName;

    public ProductTypeAdapter(Context context, String temperatureUnits, kotlin.jvm.functions.Function1<? super String, kotlin.Unit> listener) {
        this.listener = listener;
        productTypes = new ArrayList<>();
        contextRef = new WeakReference<>(context);
        this.temperatureUnits = temperatureUnits;
    }

    @Override
    public int getItemCount() {
        return productTypes.size();
    }

    @Override
    public void onBindViewHolder(ProductTypeViewHolder holder, int position) {
        // Reads the item from holder.getAdapterPosition() rather than from position.
        var item = productTypes.get(holder.getAdapterPosition());

        // The id is stored as the tag so the click handler can read it back from the view.
        holder.getConstraintLayout().setTag(item.getProductTypeId());
        holder.getTypeNameTextView().setText(item.getProductTypeName());

        String text;
        // Extended types show one decimal and the others none: 2.0 and 8.0 with units °C give "2.0
        // to 8.0°C" or "2 to 8°C". The decimal separator follows the default locale.
        if (item instanceof ExtendedProductType) {
            text = String.format("%s to %s%s",
                    String.format("%.1f", item.getCurrentTemperature()),
                    String.format("%.1f", item.getDisplayTemperature()),
                    temperatureUnits);
        } else {
            text = String.format("%s to %s%s",
                    String.format("%.0f", item.getCurrentTemperature()),
                    String.format("%.0f", item.getDisplayTemperature()),
                    temperatureUnits);
        }
        holder.getTempRangeTextView().setText(text);

        // The image is resolved at runtime by looking up the item's image name as a drawable in
        // the app package.
        holder.getProductImage().setImageResource(contextRef.get().getResources().getIdentifier(item.getImageName(), "drawable", appPackageName));

        var textStyle = 0;
        // Enabled items get a white tint, the inverse background and the inverse caption style;
        // disabled items get the primary color tint, the bordered background and the plain caption
        // style.
        if (item.isEnabled()) {
            holder.getProductImage().setColorFilter(contextRef.get().getResources().getColor(R.color.cooler_status_white));
            holder.getOuterLayout().setBackground(contextRef.get().getDrawable(R.drawable.inverse_background));
            textStyle = R.style.ConnectTheme_Caption_Inverse;
            // setTextAppearance(int) exists only from API 23, so older devices need the Context
            // overload.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.getTempRangeTextView().setTextAppearance(textStyle);
                holder.getTypeNameTextView().setTextAppearance(textStyle);
            } else {
                holder.getTempRangeTextView().setTextAppearance(contextRef.get(),textStyle);
                holder.getTypeNameTextView().setTextAppearance(contextRef.get(),textStyle);            }
        } else {
            holder.getProductImage().setColorFilter(contextRef.get().getResources().getColor(R.color.colorPrimary));
            holder.getOuterLayout().setBackground(contextRef.get().getDrawable(R.drawable.background_with_border));
            textStyle = R.style.ConnectTheme_Caption;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.getTempRangeTextView().setTextAppearance(textStyle);
                holder.getTypeNameTextView().setTextAppearance(textStyle);
            } else {
                holder.getTempRangeTextView().setTextAppearance(contextRef.get(),textStyle);
                holder.getTypeNameTextView().setTextAppearance(contextRef.get(),textStyle);
        }
        }

        // A new listener is set on each bind and replaces the one left on a recycled holder. It
        // reads the tag from the clicked view, which is this layout.
        holder.getConstraintLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.invoke(v.getTag().toString());
            }
        });
    }

    @Override
    public ProductTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so layout attributes resolve.
        final var v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_type_item, parent, false);

        // Rows fill the width and wrap their height.
        v.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        appPackageName = contextRef.get().getPackageName();

        return new ProductTypeViewHolder(v);
    }

    /**
     * Keeps the given list by reference and redraws everything, so later changes to that list show
     * only on the next bind.
     */
    public final void setProductTypes(List<? extends ProductType> productTypes) {
        this.productTypes = productTypes;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once so binding does not search the view tree each time.
     */
    public static final class ProductTypeViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout outerLayout;
        private final ConstraintLayout constraintLayout;
        private final ImageView productImage;
        private final TextView tempRangeTextView;
        private final TextView typeNameTextView;

        public ProductTypeViewHolder(View view) {
            super(view);

            outerLayout = (FrameLayout) view.findViewById(ViewIds.product_type_outer_layout);
            constraintLayout = (ConstraintLayout) view.findViewById(ViewIds.productTypeConstraintLayout);
            productImage = (ImageView) view.findViewById(ViewIds.productImage);
            tempRangeTextView = (TextView) view.findViewById(ViewIds.productTempRangeTextView);
            typeNameTextView = (TextView) view.findViewById(ViewIds.productTypeNameTextView);
        }

        public final ConstraintLayout getConstraintLayout() {
            return constraintLayout;
        }

        public final ImageView getProductImage() {
            return productImage;
        }

        public final TextView getTypeNameTextView() {
            return typeNameTextView;
        }

        public final FrameLayout getOuterLayout() { return outerLayout; }

        public final TextView getTempRangeTextView() { return tempRangeTextView; }
    }
}
