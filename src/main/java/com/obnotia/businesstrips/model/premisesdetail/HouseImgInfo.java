package com.obnotia.businesstrips.model.premisesdetail;

/**
 * An image of a house type, with the fields of a PremisesImage. fileSort is 1 周边, 2 室内, 3 小区,
 * 4 搜索用 or 5 主图.
 */
public class HouseImgInfo extends PremisesImage {
}
