/*
 * Adapter that turns either order lines (PedidosLin) or delivery-note lines (AlbCirLin) into list
 * rows; the constructor used fixes the mode through plCompleta and plAlbCir, and getCount, getItem
 * and getItemId switch lists on plAlbCir alone. getView inflates item_compleprom when plCompleta
 * is set and item_lineaspedido otherwise, then fills one of three branches: full order line, short
 * "completa" order line, or delivery-note line. In the full branch, the image and the info, kit
 * and traceability buttons start activities and pass the line's keys in a Bundle. Any exception
 * inside getView is printed and the row is returned as far as it was filled.
 */
package zalvilin.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import zalvilin.app.FrmGaleria;
import zalvilin.app.FrmInfoLinea;
import zalvilin.app.FrmKittDes;
import zalvilin.app.FrmListaPedTRZ;
import zalvilin.app.R;
import zalvilin.beans.AlbCirLin;
import zalvilin.beans.MdShared;
import zalvilin.beans.PedidosLin;

public class LinPedListAdapter extends BaseAdapter {

	/**
	 * Source of the layout inflater and the context that starts every activity launched from a
	 * row.
	 */
	protected Activity activity;
	/**
	 * Order lines shown by every mode except the delivery-note one; the AlbCirLin constructor
	 * leaves this list unset.
	 */
	protected ArrayList<PedidosLin> PedidosLin;
	/**
	 * When true, the full order branch hides the article image instead of loading it from disk.
	 */
	protected boolean plSimple = false;
	/**
	 * plCompleta selects the item_compleprom layout and the short branch; plAlbCir moves count,
	 * items, ids and rows over to AlbLin.
	 */
	protected boolean plCompleta = false, plAlbCir = false;
	/**
	 * A value of 1 hides the info button on every full order row.
	 */
	protected int iLinInfo = 0;
	protected float pdRenta = 0;
	/**
	 * Rental-query mode: shows cost next to price, colours the row from the line's image field,
	 * appends the CANLog value and hides the image.
	 */
	protected boolean plRenta = false;
	/**
	 * The string "1" hides the info button; the default "0" leaves it visible.
	 */
	protected String pcDtoMercancia = "0";
	/**
	 * Delivery-note lines, filled only by the two-argument AlbCirLin constructor.
	 */
	protected ArrayList<AlbCirLin> AlbLin;

	/**
	 * Plain order-line list; plSimple only decides whether images are loaded.
	 */
	public LinPedListAdapter(Activity activity, ArrayList<PedidosLin> PedidosLin, boolean lpSimple) {
		this.activity = activity;
		this.PedidosLin = PedidosLin;
		plSimple = lpSimple;

	}

	/**
	 * The fourth flag is stored in plCompleta, so true switches every row to the item_compleprom
	 * layout and the short branch.
	 */
	public LinPedListAdapter(Activity activity, ArrayList<PedidosLin> PedidosLin, boolean lpSimple, boolean lpRegalo) {
		this.activity = activity;
		this.PedidosLin = PedidosLin;
		plSimple = lpSimple;
		plCompleta = lpRegalo;
	}

	/**
	 * Leaves plSimple false, so images load; iLinInfo of 1 hides the info button.
	 */
	public LinPedListAdapter(Activity activity, ArrayList<PedidosLin> PedidosLin, int piLinInfo) {
		this.activity = activity;
		this.PedidosLin = PedidosLin;
		iLinInfo = piLinInfo;
	}

	/**
	 * Turns on rental display when plRenta is true; plSimple stays false, but rental mode hides
	 * the image anyway.
	 */
	public LinPedListAdapter(Activity activity, ArrayList<PedidosLin> PedidosLin, float pdRenta, boolean plRenta) {
		this.activity = activity;
		this.PedidosLin = PedidosLin;
		this.pdRenta = pdRenta;
		this.plRenta = plRenta;
	}

	/**
	 * Adds the merchandise-discount flag, compared after trimming against "1".
	 */
	public LinPedListAdapter(Activity activity, ArrayList<PedidosLin> PedidosLin, boolean lpSimple, String pcDto) {
		this.activity = activity;
		this.PedidosLin = PedidosLin;
		plSimple = lpSimple;
		pcDtoMercancia = pcDto;
	}

	/**
	 * Delivery-note mode; every later list access goes to AlbLin, and the order-line accessors
	 * below cannot be used with it.
	 */
	public LinPedListAdapter(Activity activity, ArrayList<AlbCirLin> AlbLin) {
		this.activity = activity;
		this.AlbLin = AlbLin;
		plAlbCir = true;
	}

	/**
	 * Row count comes from whichever list the mode uses; the list must be set, since size() is
	 * called on it directly.
	 */
	@Override
	public int getCount() {
		if (plAlbCir == false) {
			return PedidosLin.size();
		} else {
			return AlbLin.size();
		}
	}

	/**
	 * Returns a PedidosLin or an AlbCirLin, so callers must cast according to the mode they built.
	 */
	@Override
	public Object getItem(int position) {
		if (plAlbCir == false) {
			return PedidosLin.get(position);
		} else {
			return AlbLin.get(position);
		}
	}

	/**
	 * The id is the line's PedLin_Ind in order modes and the note line's _id in delivery-note
	 * mode.
	 */
	@Override
	public long getItemId(int position) {
		if (plAlbCir == false) {
			return PedidosLin.get(position).getPedLin_Ind();
		} else {
			return AlbLin.get(position).get_id();
		}

	}

	/**
	 * These per-field readers always read PedidosLin at the given position, whatever the mode.
	 */
	public String getPed(int position) {
		return PedidosLin.get(position).getPed();
	}

	public int getEje(int position) {
		return PedidosLin.get(position).getEje();
	}

	public String getSer(int position) {
		return PedidosLin.get(position).getSer();
	}

	public int getCen(int position) {
		return PedidosLin.get(position).getCen();
	}

	public int getTer(int position) {
		return PedidosLin.get(position).getTer();
	}

	public float getNum(int position) {
		return PedidosLin.get(position).getNum();
	}

	public int getLinea(int position) {
		return PedidosLin.get(position).getLinea();
	}

	public int getSubLinea(int position) {
		return PedidosLin.get(position).getSubLinea();
	}

	public String getArticulo(int position) {
		return PedidosLin.get(position).getArticulo();
	}

	public int getPress(int position) {
		return PedidosLin.get(position).getPress();
	}

	public String getDesc(int position) {
		return PedidosLin.get(position).getDesc();
	}

	public String getRecu(int position) {
		return PedidosLin.get(position).getRecu();
	}

	public float getCanLog(int position) {
		return PedidosLin.get(position).getCANLog();
	}

	public float getCan(int position) {
		return PedidosLin.get(position).getCan();
	}

	public int getUnd(int position) {
		return PedidosLin.get(position).getUnd();
	}

	public float getPrecio(int position) {
		return PedidosLin.get(position).getPrecio();
	}

	public String getImgagen(int position) {
		return PedidosLin.get(position).getImagen();
	}

	public String getTeleventa(int position) {
		return PedidosLin.get(position).getTeleventa();
	}

	public String getClaveLP(int position) {
		return PedidosLin.get(position).getClaveLP();
	}

	/**
	 * Returns the promotional-grouping key (getFcClaveAP), the same value getView splits at its
	 * first tab.
	 */
	public String getClaveAG(int position) {
		return PedidosLin.get(position).getFcClaveAP();
	}

	public int getOfeTip(int position) {
		return PedidosLin.get(position).getOfeTip();
	}

	public int getPrETip(int position) {
		return PedidosLin.get(position).getPrETipo();
	}

	public String getOfeCla(int position) {
		return PedidosLin.get(position).getOfeCla();
	}

	public String getPrECla(int position) {
		return PedidosLin.get(position).getPrECla();
	}

	/**
	 * These readers always read AlbLin, so they only serve the delivery-note constructor.
	 */
	public String getAblCodigo(int position) {
		return AlbLin.get(position).getcCodigo();
	}

	public int getAblEje(int position) {
		return AlbLin.get(position).getiEje();
	}

	public int getAblTermi(int position) {
		return AlbLin.get(position).getiTer();
	}

	public float getAblNumero(int position) {
		return AlbLin.get(position).getdNum();
	}

	public String getAblArt(int position) {
		return AlbLin.get(position).getcArticulo();
	}

	public int getAblPrese(int position) {
		return AlbLin.get(position).getiPress();
	}

	/**
	 * Builds or refreshes one row; because a recycled convertView keeps the visibility, colours
	 * and texts of the line it showed before, each branch explicitly sets every state it relies
	 * on.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int iLinea = 0;
		int iSubLinea = 0;
		int iProm = 0;
		String cInci = "";
		String cTipArt = "";
		float nCan = 0;
		int iOfeTip = 0;
		int iCoETip = 0;
		int iPrETipo = 0;
		float nPrEVal = 0;
		boolean lCantRojo = false;

		// Reuses the recycled row when given; the layout always matches because plCompleta cannot
		// change after construction.
		View rowView = convertView;
		try {
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				if (plCompleta == true) {
					rowView = inflater.inflate(R.layout.item_compleprom, null);
				} else {

					rowView = inflater.inflate(R.layout.item_lineaspedido, null);
				}
			}

			// Branch order: full order line, then order line in completa layout, then
			// delivery-note line.
			if ((plAlbCir == false) && (plCompleta == false)) {

				/*
				 * *******************************
				 * PedLineas
				 * *******************************
				 */

				// Coge la fila y lineas
				LinearLayout fondo = rowView.findViewById(R.id.fondo);

				// Final so the click listeners below can capture the line bound at this moment.
				final PedidosLin lPedidos = PedidosLin.get(position);

				TextView tvDescripcion = rowView.findViewById(R.id.tvDescripcion); // Descripcion
				TextView tvCantidad = rowView.findViewById(R.id.tvCantidad); // Cantidad
				TextView tvPrecio = rowView.findViewById(R.id.tvPrecio);// Precio

				TextView lblCantidad = rowView.findViewById(R.id.textView1);
				TextView tvInf = rowView.findViewById(R.id.tvInf); // informacion
				TextView lblLog = rowView.findViewById(R.id.lblLog);// label
				TextView tvLog = rowView.findViewById(R.id.tvLog);// Valor
				TextView lblRes = rowView.findViewById(R.id.lblRes);// label
				TextView tvRes = rowView.findViewById(R.id.tvRes);// Valor
				TextView tvLin = rowView.findViewById(R.id.tvLin); // Linea
				TextView tvDto = rowView.findViewById(R.id.tvDto); // Descuento
				TextView tvCodigo = rowView.findViewById(R.id.tvCodigo); // codigo
				TextView tvpres = rowView.findViewById(R.id.tvpres); // Presentacion

				ImageButton imagen = rowView.findViewById(R.id.imagen); // Imagen
				Button btninfo = rowView.findViewById(R.id.btninfo); // info
				Button btnKitt = rowView.findViewById(R.id.btnKitt); // kit
				Button btnTrz = rowView.findViewById(R.id.btnTrz); // TRZ

				// TvCoti
				TextView tvCoti1 = rowView.findViewById(R.id.textView3);
				TextView tvCoti2 = rowView.findViewById(R.id.textView4);
				TextView tvCoti3 = rowView.findViewById(R.id.textView1);
				TextView tvCoti4 = rowView.findViewById(R.id.textView2);// Precio
				TextView tvCoti5 = rowView.findViewById(R.id.textView5);// tvDto

				TextView tvRecu = rowView.findViewById(R.id.tvRecu);// Recuperado

				// Promotion types read once here; iPrETipo drives both the row colour and the info
				// text, and nPrEVal is shown when the type is 4.
				iLinea = lPedidos.getLinea();
				iSubLinea = lPedidos.getSubLinea();
				iProm = lPedidos.getProm();
				iOfeTip = lPedidos.getOfeTip();
				iCoETip = lPedidos.getCoETip();
				iPrETipo = lPedidos.getPrETipo();
				nPrEVal = lPedidos.getPrEVal();

				// The promotional-grouping key carries its code before the first tab character.
				String HIPERLINK_SPLITTER = "\t";
				// Lotes Promocionales
				String cCodAgrupa = lPedidos.getClaveLP();

				String cLote = "";

				// The lote is characters 2 to 7 of the key; for example "AB123456XY" gives
				// "123456", so any non-blank key needs at least eight characters.
				if (cCodAgrupa.trim().equals("") == false) {
					cLote = cCodAgrupa.substring(2, 8);
				}// cCodAgrupa

				// Agrupaciones promocionales
				String cCodAgrupacionPromocional = lPedidos.getFcClaveAP();
				if (cCodAgrupacionPromocional == null)
					cCodAgrupacionPromocional = "";

				// A non-blank grouping key must contain a tab, because substring is cut at indexOf
				// of the tab.
				String cCodAgrupaPro = cCodAgrupacionPromocional;
				if (cCodAgrupacionPromocional.trim().equalsIgnoreCase("") == false)
					cCodAgrupaPro = cCodAgrupacionPromocional.substring(0, cCodAgrupacionPromocional.indexOf(HIPERLINK_SPLITTER));

				// Linea
				tvLin.setText(" " + String.format(Locale.getDefault(), "%03d", iLinea) + " ");

				tvLin.setTextColor(Color.parseColor("#C1098A"));

				if (cCodAgrupacionPromocional.trim().equalsIgnoreCase("") == false)
					tvDescripcion.setText(lPedidos.getDesc());
				else
					tvDescripcion.setText(lPedidos.getDesc());

				// Reserved lines get a "(RES)" prefix that replaces the description set just
				// above.
				if(lPedidos.getiReserva() == 1)
					tvDescripcion.setText("(RES)" + lPedidos.getDesc());

				cTipArt = lPedidos.getTipArt(); // UNIDADES KIT
				cInci = lPedidos.getInci();

				if ((lPedidos.getArticulo().trim().equals("***")) && (cCodAgrupa.trim().equals("") == false) && (iSubLinea == 0)) {
					tvCoti1.setVisibility(View.GONE);
					tvCoti2.setVisibility(View.GONE);
					tvCoti3.setVisibility(View.GONE);
					tvCoti4.setVisibility(View.GONE);
					tvCoti5.setVisibility(View.GONE);
					lblLog.setVisibility(View.GONE);

					tvDescripcion.setTextColor(Color.parseColor("#50C0D9"));

					tvCodigo.setText("(Lote Promocional " + cLote + ")");
					tvpres.setText("");
					tvCantidad.setText("");
					tvPrecio.setText("");
					tvDto.setText("");
					tvInf.setText("");
					tvLog.setText("");

					btninfo.setVisibility(View.GONE);
					btnKitt.setVisibility(View.GONE);
					btnTrz.setVisibility(View.GONE);
					imagen.setVisibility(View.GONE);
					lblRes.setVisibility(View.GONE);
					tvRes.setVisibility(View.GONE);
					tvRecu.setText("");
					// Resource 0 removes any gradient left on a recycled row.
					fondo.setBackgroundResource(0);

				} else {
					// Normal article row; it re-shows what the lote header branch may have hidden
					// on a recycled view.
					tvCoti1.setVisibility(View.VISIBLE);
					tvCoti2.setVisibility(View.VISIBLE);
					tvCoti3.setVisibility(View.VISIBLE);
					tvCoti4.setVisibility(View.VISIBLE);
					tvCoti5.setVisibility(View.VISIBLE);

					btninfo.setVisibility(View.VISIBLE);
					imagen.setVisibility(View.VISIBLE);

					tvDescripcion.setTextColor(Color.parseColor("#000000"));

					tvRecu.setText("");
					// Recovery codes: "R" is marked only for series FD or a negative quantity,
					// while "C", "D" and "O" are always marked; the tag starts empty so a recycled
					// row loses its old one.
					if ((lPedidos.getRecu() != null) && (lPedidos.getRecu().trim().equals("") == false)) {
						if (lPedidos.getRecu().trim().equals("R")) {
							if ((lPedidos.getSer().trim().equals("FD")) || (lPedidos.getCan() < 0)) {
								tvRecu.setText("(REC)");
								tvRecu.setTextColor(Color.parseColor("#0904B2"));
							}
						}// recuperado

						if (lPedidos.getRecu().trim().equals("C")) {
							tvRecu.setText("(CAD)");
							tvRecu.setTextColor(Color.parseColor("#8A0829"));
						}// caducado

						if (lPedidos.getRecu().trim().equals("D")) {
							tvRecu.setText("(DET)");
							tvRecu.setTextColor(Color.parseColor("#8A0829"));
						}

						if (lPedidos.getRecu().trim().equals("O")) {
							tvRecu.setText("(OTR)");
							tvRecu.setTextColor(Color.parseColor("#8A0829"));
						}

					}

					// Codigo
					tvCodigo.setText(lPedidos.getArticulo().trim());

					tvpres.setText(String.format(Locale.getDefault(), "%d", lPedidos.getPress()));

					// Quantity and price use MdShared.fFormataVer with the line's own decimal
					// counts.
					tvCantidad.setText(MdShared.fFormataVer(lPedidos.getCan(), lPedidos.getDeciCan()));

					// SI NO SE MUESTRA EL PRECIO DE COMPRA, APARECE EL DE VENTA
					if (plRenta != true) {
						tvPrecio.setText(MdShared.fFormataVer(lPedidos.getPrecio(), lPedidos.getDeciPre()));

					} else {
						// A cost of -1 means no cost is known, so only the sale price is shown.
						if (lPedidos.getdPreCoste() == -1) {
							tvPrecio.setText(MdShared.fFormataVer(lPedidos.getPrecio(), lPedidos.getDeciPre()));

						} else {
							tvPrecio.setText(MdShared.fFormataVer(lPedidos.getPrecio(), lPedidos.getDeciPre()) + "   (Coste: " + lPedidos.getdPreCoste() + ")");
						}

					}

					tvCoti4.setText("Precio:");
					tvCoti4.setTextColor(Color.parseColor("#000000"));

					// A provision value other than blank or "0" replaces the price with a red
					// label; the exclusive check runs after it, so a line that is both shows
					// "(Exclusivo)".
					if (lPedidos.getcProvision() != null) {
						if ((lPedidos.getcProvision().trim().equals("") == false) && (lPedidos.getcProvision().trim().equals("0") == false)) {
							tvCoti4.setText("(Provision)");
							tvCoti4.setTextColor(Color.parseColor("#FD042E"));
							tvPrecio.setText("");
						}// provision
					}
					// Exclusivo

					if ((lPedidos.getcExclusivo() != null) && (lPedidos.getcExclusivo().trim().equals("1"))) {
						tvCoti4.setText("(Exclusivo)");
						tvCoti4.setTextColor(Color.parseColor("#FD042E"));
						tvPrecio.setText("");
					}// exclusivo

					// Unidades de los articulos de tipo 2
					if ((lPedidos.getUnd() != 0) && (cTipArt.trim().equals("2"))) {
						lblLog.setVisibility(View.VISIBLE);
						tvLog.setVisibility(View.VISIBLE);
						lblLog.setText("Unid: ");
						tvLog.setText(String.format(Locale.getDefault(), "%03d", lPedidos.getUnd()));

						lblRes.setVisibility(View.GONE);
						tvRes.setVisibility(View.GONE);
					} else {
						// U.Log.:
						// Cantidad
						nCan = lPedidos.getCan();
						int nNeg = 0;
						float nVal1 = 0;
						float nVal2 = 0;

						float nNUvC = lPedidos.getULog();
						if ((nNUvC != 0) && (lPedidos.getUCom() != 0)) {
							nVal1 = lPedidos.getMulti() * lPedidos.getUCom() * lPedidos.getULog();
						}

						// The split works on the absolute value and restores the sign afterwards;
						// for example a pack of 1*6*4=24 with quantity 50 gives 2 packs and 2
						// left, and -50 gives -2 and -2.
						if (nVal1 != 0) {
							if (nCan < 0) {
								nNeg = 1;
								nCan = 0 - nCan;
							}
							nVal2 = (int) (nCan / nVal1);
							nCan = nCan % nVal1;
							if (nNeg == 1) {
								nVal2 = 0 - nVal2;
								nCan = 0 - nCan;
							}
						}// Cantidad
						lblLog.setText("U.Log:");
						// With fewer than one whole pack all logistic fields are hidden, even if a
						// remainder exists; the label takes the text from getcArtAgLog.
						if (nVal2 != 0) {
							lblRes.setVisibility(View.GONE);
							tvRes.setVisibility(View.GONE);
							lblLog.setVisibility(View.VISIBLE);
							tvLog.setVisibility(View.VISIBLE);

							lblLog.setText(lPedidos.getcArtAgLog());
							tvLog.setText(String.format(Locale.getDefault(), "%.0f", nVal2));

							if (nCan != 0) {
								lblRes.setVisibility(View.VISIBLE);
								tvRes.setVisibility(View.VISIBLE);

								tvRes.setText(String.format(Locale.getDefault(), "%.0f", nCan));
							}
						} else {
							lblLog.setVisibility(View.GONE);
							tvLog.setVisibility(View.GONE);
							lblRes.setVisibility(View.GONE);
							tvRes.setVisibility(View.GONE);

						}
					}

					// The red flag colours every quantity field; the else branch restores black so
					// recycled rows do not stay red.
					lCantRojo = lPedidos.isRojo();
					if (lCantRojo) {
						lblCantidad.setTextColor(Color.parseColor("#FD042E"));
						tvCantidad.setTextColor(Color.parseColor("#FD042E"));
						lblLog.setTextColor(Color.parseColor("#FD042E"));
						tvLog.setTextColor(Color.parseColor("#FD042E"));
						lblRes.setTextColor(Color.parseColor("#FD042E"));
						tvRes.setTextColor(Color.parseColor("#FD042E"));
					} else {
						lblLog.setTextColor(Color.parseColor("#000000"));
						tvLog.setTextColor(Color.parseColor("#000000"));
						lblRes.setTextColor(Color.parseColor("#000000"));
						tvRes.setTextColor(Color.parseColor("#000000"));
						lblCantidad.setTextColor(Color.parseColor("#000000"));
						tvCantidad.setTextColor(Color.parseColor("#000000"));
					}// rojo

					// MUESTRA EL DTO
					if (lPedidos.getDto() == 0) {
						tvCoti5.setVisibility(View.GONE);
						tvDto.setVisibility(View.GONE);
					} else {
						tvCoti5.setVisibility(View.VISIBLE);
						tvDto.setVisibility(View.VISIBLE);
						nCan = lPedidos.getDto();
						String cTipDto = MdShared.fFormataVer(nCan, lPedidos.getDeciDto());
						if (lPedidos.getTDto().trim().equals("I"))
							tvDto.setText(cTipDto + " (I)");
						else
							tvDto.setText(cTipDto + " (%)");

					}// tipo de dto

					// Kit
					if (cTipArt.trim().equals("6")) {
						btnKitt.setVisibility(View.VISIBLE);
					} else {
						btnKitt.setVisibility(View.GONE);
					}

					// TeleVenta
					if (lPedidos.getTeleventa().trim().equals("1")) {
						btninfo.setBackgroundResource(R.drawable.efecto_infartsrcd);
					} else {
						btninfo.setBackgroundResource(R.drawable.efecto_infart);
					}

					// TRZ
					String cTrz = "";

					btnTrz.setVisibility(View.GONE);
					if (lPedidos.getTrz().trim().equals("MAS")) {
						btnTrz.setVisibility(View.VISIBLE);
					} else if ((lPedidos.getTrz().trim().equals("1") == false) && (lPedidos.getTrz().trim().equals("0") == false) && (lPedidos.getTrz().trim().equals("") == false)) {
						cTrz = "(" + lPedidos.getTrz() + ")";
					}
					// Manual promotion labels apply only to lines outside any lote or grouping;
					// grouping lines take precedence over lote lines.
					if ((cCodAgrupa.trim().equals("")) && (cCodAgrupacionPromocional.trim().equals(""))) {
						if (iProm == 1)
							cTrz = cTrz + "Prom.Int(Manual)";
						else if (iProm == 2)
							cTrz = cTrz + "Prom.Ext(Manual)";
						else if (iProm == 3)
							cTrz = cTrz + "Prom.Ext(Imp)(Manual))";
						else if (iProm == 4)
							cTrz = cTrz + "Prom.Ext(%)(Manual)";
					} else if (cCodAgrupacionPromocional.trim().equals("") == false) {
						cTrz = cTrz + "(Agrupacion promocional)";
					} else {
						cTrz = cTrz + "(Lote promocional)";
					}

					// Dibuja el gradiente si es de consulta renta (Verde, Amarillo, Rojo)
					if (plRenta == true) {
						fondo.setBackgroundResource(0);
						if (lPedidos.getImagen().trim().equals("Verde")) {
							fondo.setBackgroundResource(R.drawable.degradado_verdeclaro);
						}
						if (lPedidos.getImagen().trim().equals("Rojo")) {
							fondo.setBackgroundResource(R.drawable.degradado_rojo);
						}
						if (lPedidos.getImagen().trim().equals("Amarillo")) {
							fondo.setBackgroundResource(R.drawable.degradado_amarillo);
						}
					} else {
						// Dibuja el gradiente verde
						fondo.setBackgroundResource(R.drawable.degradado_verdeclaro);
						if (iPrETipo == 12) {
							// azul para la promocion aplicable
							fondo.setBackgroundResource(R.drawable.degradado_azulclaro);
						}
					}

					// Promotion type 4 appends its percentage using the discount decimals; any
					// other non-zero type appends a generic label.
					if (iPrETipo != 0) {
						if (iPrETipo == 4) {
							cTrz = cTrz + "(Prom.Ext Dto %  " + MdShared.fFormataVer(nPrEVal, lPedidos.getDeciDto()) + " )";
						} else {
							cTrz = cTrz + "(Promoción Externa)";
						}
					}

					if (iOfeTip != 0) {
						cTrz = cTrz + "(ATIPICO)";
					}

					if (iCoETip != 0) {
						cTrz = cTrz + "(Condicion especial)";
					}

					// Rental rows append CANLog with two decimals.
					if (plRenta == true) {

						cTrz = cTrz + "(" + String.format(Locale.getDefault(), "%.2f", lPedidos.getCANLog()) + ")";
					}
					// Informacion -------------------------------
					if (cTrz.trim().equals("")) {
						if (cInci.trim().equals("") == false) {

							tvInf.setTextColor(Color.parseColor("#C1098A"));
							tvInf.setText(cInci);
						} else {

							tvInf.setTextColor(Color.parseColor("#000000"));
							tvInf.setText("");
						}
					} else {

						if ((cCodAgrupa.trim().equals("")) && (cCodAgrupacionPromocional.trim().equals(""))) {

							tvInf.setTextColor(Color.parseColor("#43E11F"));// Verde
						} else {
							tvInf.setTextColor(Color.parseColor("#50C0D9"));// Celeste
						}

						tvInf.setText(cTrz);
					}

					// Images are read from MdShared.FormaPathIMG plus the line's file name,
					// falling back to "no.jpg" when the name is blank.
					if ((!plSimple) && (!plRenta)) {
						String path = MdShared.FormaPathIMG(rowView.getContext());
						File imgFile = null;
						String cDirimg = "no.jpg";

						if ((lPedidos.getImagen() != null) && (lPedidos.getImagen().trim().equals("") == false)) {
							cDirimg = lPedidos.getImagen().trim();
						}
						imgFile = new File(path + cDirimg);
						if (imgFile.exists()) // carga imagen
						{
							// Files larger than 0.9 MB show the placeholder instead; for example
							// 1,000,000 bytes is about 0.95 MB.
							if ((imgFile.length() / 1024.0f / 1024.0f) > 0.9) {
								imagen.setImageResource(R.drawable.no);
							} else {

								BitmapFactory.Options options = new BitmapFactory.Options();

								// Decodes at half width and height, a quarter of the pixels, to
								// limit memory per row.
								options.inSampleSize = 2;

								final Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
								imagen.setImageBitmap(myBitmap);
							}
						} else {
							imagen.setImageResource(R.drawable.no);

						}
					} else {
						imagen.setVisibility(View.GONE);
					}

				}// articulo info

				// Listeners are rebound on every call, so a recycled row always acts on the line
				// it now shows; lote header rows get them too, but their buttons are hidden.
				imagen.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						ImageButton btnGale = (ImageButton) v;
						final Integer Press = lPedidos.getPress();
						String cArticulos = lPedidos.getArticulo();

						// Abrir su actividad
						Intent intent = new Intent(v.getContext(), FrmGaleria.class);
						// objeto para poder hacer un paso de datos
						Bundle bundle = new Bundle();
						bundle.putString("ARTICULOS", cArticulos);
						bundle.putInt("Presentacion", Press);

						intent.putExtras(bundle);

						// Lanzar la actividad
						activity.startActivity(intent);

					}
				});

				// ocultar botón si activo política de descuento de mercadería
				if (pcDtoMercancia.trim().equals("1")) {
					btninfo.setVisibility(View.GONE);
				}

				// Sends the line's keys, descriptions, classification, amounts and decimal counts
				// to FrmInfoLinea.
				btninfo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v1) {
						Intent intent = new Intent(v1.getContext(), FrmInfoLinea.class);
						Bundle bundle = new Bundle();

						String cPed = lPedidos.getPed();
						int iLinea = lPedidos.getLinea();
						int iSubLinea = lPedidos.getSubLinea();
						String cArticulo = lPedidos.getArticulo();
						int iPress = lPedidos.getPress();
						String cDesc = lPedidos.getDesc();
						String cDesc1 = lPedidos.getDesc1();
						int iDiv = lPedidos.getDiv();
						int iFam = lPedidos.getFam();
						int iSFa = lPedidos.getSf();
						float nCan = lPedidos.getCan();
						float nPrecio = lPedidos.getPrecio();
						float nDto = lPedidos.getDto();
						float nDto2 = nDto;

						// For promotion type 4 the discount sent is the promotion value instead of
						// the line discount.
						if (lPedidos.getPrETipo() == 4) {
							nDto2 = lPedidos.getPrEVal();
						}

						int iEje = lPedidos.getEje();
						String cSer = lPedidos.getSer();
						int iCe = lPedidos.getCen();
						int iTe = lPedidos.getTer();
						float nNume = lPedidos.getNum();

						int iDCan = lPedidos.getDeciCan();
						int iDPre = lPedidos.getDeciPre();
						int iDDto = lPedidos.getDeciDto();

						bundle.putString("pedido", cPed);
						bundle.putInt("linea", iLinea);
						bundle.putInt("sublinea", iSubLinea);
						bundle.putString("codigo", cArticulo);
						bundle.putInt("presentacion", iPress);
						bundle.putString("descripcion", cDesc);
						bundle.putString("descripcion1", cDesc1);
						bundle.putInt("division", iDiv);
						bundle.putInt("familia", iFam);
						bundle.putInt("subfamilia", iSFa);
						bundle.putFloat("cantidad", nCan);
						bundle.putFloat("precio", nPrecio);
						bundle.putFloat("Dto", nDto2);
						bundle.putInt("ejercicio", iEje);
						bundle.putString("serie", cSer);
						bundle.putInt("centro", iCe);
						bundle.putInt("terminal", iTe);
						bundle.putFloat("numero", nNume);

						bundle.putInt("DeciCan", iDCan);
						bundle.putInt("DeciPre", iDPre);
						bundle.putInt("DeciDto", iDDto);

						String cCam = lPedidos.getTeleventa();
						bundle.putString("Televenta", cCam);

						intent.putExtras(bundle);
						// Lanzar la actividad
						activity.startActivity(intent);
					}
				});
				// Líneas KIT
				btnKitt.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v1) {
						Intent intent = new Intent(v1.getContext(), FrmKittDes.class);
						Bundle bundle = new Bundle();

						final String cArticulos = lPedidos.getArticulo();
						final Integer Press = lPedidos.getPress();
						final String cDesc = lPedidos.getDesc();

						bundle.putString("Articulo", cArticulos);
						bundle.putInt("Press", Press);
						bundle.putString("Des", cDesc);
						intent.putExtras(bundle);
						// Lanzar la actividad
						activity.startActivity(intent);
					}
				});

				// Trazabilidad
				btnTrz.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v1) {
						Intent intent = new Intent(v1.getContext(), FrmListaPedTRZ.class);
						Bundle bundle = new Bundle();

						bundle.putString("pedido", lPedidos.getPed());
						bundle.putInt("ejercicio", lPedidos.getEje());
						bundle.putString("serie", lPedidos.getSer());
						bundle.putInt("centro", lPedidos.getCen());
						bundle.putInt("terminal", lPedidos.getTer());
						bundle.putFloat("numero", lPedidos.getNum());
						bundle.putInt("linea", lPedidos.getLinea());
						bundle.putInt("sublinea", lPedidos.getSubLinea());
						bundle.putString("codigo", lPedidos.getArticulo());
						bundle.putInt("presentacion", lPedidos.getPress());
						bundle.putInt("decican", lPedidos.getDeciCan());
						bundle.putString("descripcion", lPedidos.getDesc());

						intent.putExtras(bundle);

						// Lanzar la actividad
						activity.startActivity(intent);
					}
				});

				// Also applied after the article branch, so it overrides the visible state set
				// there.
				if (iLinInfo == 1) {
					btninfo.setVisibility(View.GONE);
				}

			} else if (plAlbCir == false) {

				/*
				 * *******************************
				 * PedLineas completas
				 * *******************************
				 */

				// Coge la fila y lineas
				final PedidosLin lPedidos = PedidosLin.get(position);

				// Short layout: description, quantity and the line's UndCan value in the
				// missing-quantity field, all written with String.valueOf.
				TextView tvDescripcion = (TextView) rowView.findViewById(R.id.tvDescripcion); // Descripcion
				TextView Cantidad = (TextView) rowView.findViewById(R.id.tvcantidad); // Cantidad
				TextView cantidadfalt = (TextView) rowView.findViewById(R.id.tvcantidadFalt); // cantidadfalt

				tvDescripcion.setText(lPedidos.getDesc());

				cantidadfalt.setText(String.valueOf(lPedidos.getUndCan()));
				Cantidad.setText(String.valueOf(lPedidos.getCan()));

			} else {
				// Delivery-note rows reuse item_lineaspedido but show only description, load
				// quantity, article and presentation, hiding the rest; since every row in this
				// mode hides the same views, nothing needs re-showing.
				LinearLayout fondo = (LinearLayout) rowView.findViewById(R.id.fondo);

				final AlbCirLin lAlbLin = AlbLin.get(position);

				TextView tvDescripcion = (TextView) rowView.findViewById(R.id.tvDescripcion); // Descripcion
				TextView tvCantidad = (TextView) rowView.findViewById(R.id.tvCantidad); // Cantidad
				TextView tvPrecio = (TextView) rowView.findViewById(R.id.tvPrecio);// Precio

				TextView textView2 = (TextView) rowView.findViewById(R.id.textView1);
				TextView tvInf = (TextView) rowView.findViewById(R.id.tvInf);
				TextView lblLog = (TextView) rowView.findViewById(R.id.lblLog);// label
				TextView tvLog = (TextView) rowView.findViewById(R.id.tvLog);// Valor
				TextView lblRes = (TextView) rowView.findViewById(R.id.lblRes);// label
				TextView tvRes = (TextView) rowView.findViewById(R.id.tvRes);// Valor
				TextView tvLin = (TextView) rowView.findViewById(R.id.tvLin); // Linea
				TextView tvDto = (TextView) rowView.findViewById(R.id.tvDto); // Descuento
				TextView tvCodigo = (TextView) rowView.findViewById(R.id.tvCodigo); // codigo
				TextView tvpres = (TextView) rowView.findViewById(R.id.tvpres); // Presentacion

				ImageButton imagen = (ImageButton) rowView.findViewById(R.id.imagen); // Imagen
				Button btninfo = (Button) rowView.findViewById(R.id.btninfo); // info
				Button btnKitt = (Button) rowView.findViewById(R.id.btnKitt); // kit
				Button btnTrz = (Button) rowView.findViewById(R.id.btnTrz); // TRZ

				// TvCoti
				TextView tvCoti1 = (TextView) rowView.findViewById(R.id.textView3);
				TextView tvCoti2 = (TextView) rowView.findViewById(R.id.textView4);
				TextView tvCoti4 = (TextView) rowView.findViewById(R.id.textView2);
				TextView tvCoti5 = (TextView) rowView.findViewById(R.id.textView5);// tvDto

				TextView tvRecu = (TextView) rowView.findViewById(R.id.tvRecu);// Recuperado

				tvDescripcion.setText(lAlbLin.getcDesc());

				tvCantidad.setText(String.valueOf(lAlbLin.getdCarga()));
				tvPrecio.setVisibility(View.GONE);

				tvInf.setVisibility(View.GONE);
				lblLog.setVisibility(View.GONE);
				tvLog.setVisibility(View.GONE);
				lblRes.setVisibility(View.GONE);
				tvRes.setVisibility(View.GONE);
				tvLin.setVisibility(View.GONE);
				tvDto.setVisibility(View.GONE);

				tvCodigo.setText(lAlbLin.getcArticulo().trim());

				tvpres.setText(String.valueOf(lAlbLin.getiPress()));
				imagen.setVisibility(View.GONE);
				btninfo.setVisibility(View.GONE);
				btnKitt.setVisibility(View.GONE);
				btnTrz.setVisibility(View.GONE);

				tvCoti4.setVisibility(View.GONE);
				tvCoti5.setVisibility(View.GONE);
				tvRecu.setVisibility(View.GONE);

			}

			return rowView;

		} catch (Exception e) {
			System.err.println("Error occured: " + e.getMessage());
			e.printStackTrace();
			return rowView;
		}

	}

}
