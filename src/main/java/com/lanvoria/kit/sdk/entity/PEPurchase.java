/*
 * Holds one purchased line of a receipt and converts it to and from org.json objects.
 * fromJSONObject reads flat fields plus nested retailer and product objects into private fields
 * through the setters, first unwrapping a "purchase" envelope when fromChild is true. toJSONObject
 * builds a similar nested shape back from the fields. Every field has a getter and setter. The
 * scan and edition flags together decide isIdentified.
 */
package com.lanvoria.kit.sdk.entity;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PEPurchase extends Entity
{

    private Long id;
    private Long receiptId;
    private String formattedPrice;
    private Date createdAt;
    private Integer lineNumber;
    private String imageUrl;
    private boolean isScanRequired;
    private boolean isEditionRequired;
    private Integer quantity;
    private Integer quantityUnit;
    private Double unitPrice;
    private String couponValue;
    private String denominationValue;
    private String retailerName;
    private String retailerImageUrl;  
    private Long productId;
    private String productEan;
    private String productName;
    private String productImageUrl;
    private String brandName;
    /**
     * Neither fromJSONObject nor toJSONObject touches this flag or isFocusedByScanned, so they
     * change only through their setters.
     */
    private boolean isBeeingUpdated;
    private boolean isFocusedByScanned;

    /**
     * The JSON object and flag go straight to Entity's constructor; how they reach fromJSONObject
     * is decided there.
     */
    public PEPurchase(JSONObject object, boolean fromChild)         
    {
        super(object, fromChild);
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getReceiptId()
    {
        return receiptId;
    }

    public void setReceiptId(Long receiptId)
    {
        this.receiptId = receiptId;
    }

    public String getFormattedPrice()
    {
        return formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice)
    {
        this.formattedPrice = formattedPrice;
    }

    public Integer getLineNumber()
    {
        return lineNumber;
    }

    public void setLineNumber(Integer lineNumber)
    {
        this.lineNumber = lineNumber;
    }

    public Date getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt)
    {
        this.createdAt = createdAt;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public boolean getIsScanRequired()
    {
        return isScanRequired;
    }

    public void setIsScanRequired(boolean isScanRequired)
    {
        this.isScanRequired = isScanRequired;
    }

    public boolean getIsEditionRequired()
    {
        return isEditionRequired;
    }

    public void setIsEditionRequired(boolean isEditionRequired)
    {
        this.isEditionRequired = isEditionRequired;
    }

    public Integer getQuantity()
    {
        return quantity;
    }

    public void setQuantity(Integer quantity)
    {
        this.quantity = quantity;
    }

    public Integer getQuantityUnit()
    {
        return quantityUnit;
    }

    public void setQuantityUnit(Integer quantityUnit)
    {
        this.quantityUnit = quantityUnit;
    }

    public Double getUnitPrice()
    {
        return unitPrice;
    }

    public void setUnitPrice(Double unitPrice)
    {
        this.unitPrice = unitPrice;
    }

    public String getCouponValue()
    {
        return couponValue;
    }

    public void setCouponValue(String couponValue)
    {
        this.couponValue = couponValue;
    }

    public String getRetailerName()
    {
        return retailerName;
    }

    public void setRetailerName(String retailerName)
    {
        this.retailerName = retailerName;
    }

    public String getRetailerImageUrl()
    {
        return retailerImageUrl;
    }

    public void setRetailerImageUrl(String retailerImageUrl)
    {
        this.retailerImageUrl = retailerImageUrl;
    }

    public Long getProductId()
    {
        return productId;
    }

    public void setProductId(Long productId)
    {
        this.productId = productId;
    }

    public String getProductEan()
    {
        return productEan;
    }

    public void setProductEan(String productEan)
    {
        this.productEan = productEan;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getProductImageUrl()
    {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl)
    {
        this.productImageUrl = productImageUrl;
    }

    public String getDenominationValue()
    {
        return denominationValue;
    }

    public void setDenominationValue(String denominationValue)
    {
        this.denominationValue = denominationValue;
    }

    public String getBrandName()
    {
        return brandName;
    }

    public void setBrandName(String brandName)
    {
        this.brandName = brandName;
    }

    public boolean getIsBeeingUpdated()
    {
        return isBeeingUpdated;
    }

    public void setIsBeeingUpdated(boolean isBeeingUpdated)
    {
        this.isBeeingUpdated = isBeeingUpdated;
    }

    public boolean getIsFocusedByScanned()
    {
        return isFocusedByScanned;
    }

    public void setIsFocusedByScanned(boolean isFocusedByScanned)
    {
        this.isFocusedByScanned = isFocusedByScanned;
    }

    
    public boolean isIdentified()
    {
        // True only when neither flag is set: scan=false and edition=false gives true, and either
        // one true gives false. optBoolean defaults to false, so a payload lacking both keys
        // counts as identified.
        return !isScanRequired && !isEditionRequired;
    }
    
    @Override
    public void fromJSONObject(JSONObject object, boolean fromChild) throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, JSONException
    {
        if (fromChild)
        {
            // getJSONObject throws JSONException when "purchase" is missing or not an object, so a
            // child payload must carry that wrapper. The remaining reads all use the inner object.
            object = object.getJSONObject("purchase");
        }
        // The opt getters never throw on a missing key. Absent numbers become 0 and absent strings
        // become "", so id and receiptId read as 0L rather than null when the payload lacks them.
        this.setId(object.optLong("id"));
        this.setReceiptId(object.optLong("receipt_id"));
        this.setFormattedPrice(object.optString("formatted_price"));
        this.setLineNumber(object.optInt("line_number"));
        this.setIsEditionRequired(object.optBoolean("is_edition_required"));
        this.setIsScanRequired(object.optBoolean("is_scan_required"));
        this.setQuantity(object.optInt("quantity"));
        this.setQuantityUnit(object.optInt("quantity_unit"));
        // optDouble yields NaN, not 0, when unit_price is missing or not numeric, so code
        // comparing or formatting this price must allow for NaN.
        this.setUnitPrice(object.optDouble("unit_price"));
        this.setCouponValue(object.optString("coupon_value"));
        
        JSONObject retailer = object.optJSONObject("retailer");
        // Without a retailer object both retailer fields keep their earlier values instead of
        // being cleared.
        if (retailer != null){
            this.setRetailerName(retailer.optString("name"));
            this.setRetailerImageUrl(retailer.optString("image_url"));
        }
                
        JSONObject product = object.optJSONObject("product");
        // Likewise, a missing product object leaves all five product fields as they were.
        if (product != null){
        	this.setProductId(product.optLong("id"));
        	this.setProductEan(product.optString("bar_code"));
        	this.setProductName(product.optString("name"));
        	this.setProductImageUrl(product.optString("image_url"));
        	// isNull is true for both a missing key and an explicit JSON null, and either case
        	// leaves brandName as null instead of a string.
        	this.setBrandName(product.isNull("brand_name") ? null : product.optString("brand_name"));
        }
        
        this.setDenominationValue(object.optString("denomination_value"));
        
    }

    @Override
    public JSONObject toJSONObject() throws JSONException
    {
    	// Double-brace initialisation makes each JSONObject an anonymous subclass whose
    	// initializer block calls put. PEPurchase.this reaches the enclosing purchase's fields,
    	// and any JSONException from put propagates through this method's throws clause.
    	return new JSONObject() {{
    		// org.json's put removes the key when the value is null, so unset boxed fields such as
    		// id or quantity are left out of the output.
    		put("id", PEPurchase.this.id);
    		// productId is written twice: flat as product_id and nested as product.id. Only the
    		// nested key is what fromJSONObject reads back.
    		put("product_id", PEPurchase.this.productId);
    		put("quantity", PEPurchase.this.quantity);
    		put("quantity_unit", PEPurchase.this.quantityUnit);
    		put("formatted_price", PEPurchase.this.formattedPrice);
    		put("line_number", PEPurchase.this.lineNumber);
    		put("receipt_id", PEPurchase.this.receiptId);
    		// These two flags are primitives, so they are always written, false by default.
    		put("is_scan_required", PEPurchase.this.isScanRequired);
    		put("is_edition_required", PEPurchase.this.isEditionRequired);
    		put("denomination_value", PEPurchase.this.denominationValue);
    		// The product and retailer objects are always added. When all their fields are null
    		// they come out as empty objects.
    		put("product", new JSONObject() {{
    			put("id", PEPurchase.this.productId);
    			put("bar_code", PEPurchase.this.productEan);
    			put("name", PEPurchase.this.productName);
    			put("image_url", PEPurchase.this.productImageUrl);
    			put("brand_name", PEPurchase.this.brandName);
    		}});
    		put("retailer", new JSONObject() {{
    			put("name", PEPurchase.this.retailerName);
    			put("image_url", PEPurchase.this.retailerImageUrl);
    		}});
    	}};
    }
}
